/*
 * Holds one nullable appUrl; @Keep stops shrinking from renaming its fields.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class JumpToNativeViewParam(
    val appUrl: String?
)
