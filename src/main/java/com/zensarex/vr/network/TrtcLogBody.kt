/*
 * Requires logType, while type and id may be null. @Keep preserves the names.
 */
package com.zensarex.vr.network

import androidx.annotation.Keep

@Keep
data class TrtcLogBody(
    val logType: Int,
    val type: Int?,
    val id: Long?
)
