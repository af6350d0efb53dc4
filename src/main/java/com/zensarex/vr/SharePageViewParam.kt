/*
 * sharePage appends path to shareBaseUrl to make the shared link.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class SharePageViewParam(
    val title: String?,
    val description: String?,
    val path: String?
)
