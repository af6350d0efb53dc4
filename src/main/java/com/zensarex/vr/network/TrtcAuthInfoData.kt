package com.zensarex.vr.network

import androidx.annotation.Keep

/** What a voice room is entered with (RoomManager.init). */
@Keep
data class TrtcAuthInfoData(
    val sdkAppId: Int,
    val userId: String,
    val roomId: Int,
    val userSig: String
)
