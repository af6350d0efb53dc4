/*
 * Holds a nullable type, id and state, kept intact by @Keep.
 */
package com.zensarex.vr.network

import androidx.annotation.Keep

@Keep
data class HangUpBody(
    val type: Int?,
    val id: Long?,
    val state: Int?
)
