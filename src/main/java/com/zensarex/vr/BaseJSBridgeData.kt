package com.zensarex.vr

import androidx.annotation.Keep

/** The answer the page gets from a bridge call: code "10000" is success. */
@Keep
data class BaseJSBridgeData(
    val code: String = "10000",
    val msg: String = ""
)
