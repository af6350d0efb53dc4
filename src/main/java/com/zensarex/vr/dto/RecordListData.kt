/*
 * A payload holding a single nullable id, kept by @Keep.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

@Keep
data class RecordListData(
    val id: Long?
)
