/*
 * A generic list payload whose list may be null, kept by @Keep.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

@Keep
data class ListResult<T>(
    val list: List<T>?
)
