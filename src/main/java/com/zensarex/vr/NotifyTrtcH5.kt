package com.zensarex.vr

import androidx.annotation.Keep

/** A voice-room event told to the page. */
@Keep
data class NotifyTrtcH5<T>(
    val type: String?,
    val data: T?
)
