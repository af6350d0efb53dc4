/*
 * Built by sharePage, with url as shareBaseUrl plus the page path.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class ShareInfoRes(
    val title: String?,
    val desc: String?,
    val url: String?
)
