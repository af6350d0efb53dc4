package com.zensarex.vr.network

import androidx.annotation.Keep

/** The refused call: its room and the user who refused it. */
@Keep
data class RejectAnswerBody(
    val roomId: Int?,
    val userId: String?
)
