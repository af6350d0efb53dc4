/*
 * The page's voice-call request; both fields go unchanged to getTrtcAuthInfo.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class CallAppTrtc(
    val schemeId: Long?,
    val vrType: Int?
)
