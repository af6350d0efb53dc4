/*
 * sendEvent sends it to Dart as JSON with key and value.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class SaveLocalDataParam(
    val key: String,
    val value: String
)
