/*
 * Holds isHidden as a non-null Int; @Keep keeps it through shrinking.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class TopNavigationBarParam(
    val isHidden: Int
)
