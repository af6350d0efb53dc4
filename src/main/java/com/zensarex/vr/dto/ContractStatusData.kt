/*
 * A payload type without fields that @Keep spares from shrinking.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

@Keep
class ContractStatusData()
