package com.zensarex.vr.dto

import androidx.annotation.Keep

/** A reply without a result. */
@Keep
data class BaseResNull(
    val code: String?,
    val error: String?,
    val datetime: String?
)
