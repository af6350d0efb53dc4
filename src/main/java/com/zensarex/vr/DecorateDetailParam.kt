/*
 * Sent to Dart as JSON by openDecorateDetail, e.g. {"schemeid":11}.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class DecorateDetailParam(
    val schemeid: Long?
)
