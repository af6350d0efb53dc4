package com.zensarex.vr

import androidx.annotation.Keep

/** A bridge answer carrying a result. */
@Keep
data class BaseJSBridgeDataT<T>(
    val code: String = "10000",
    val msg: String = "",
    val result: T? = null
)
