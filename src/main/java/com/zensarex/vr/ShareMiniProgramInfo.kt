/*
 * shareMiniProgram passes its null fields to WeChat as empty strings.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class ShareMiniProgramInfo(
    val webpageUrl: String?,
    val path: String?,
    val title: String?,
    val description: String?
)
