/*
 * A required bucket name and endpoint, kept intact by @Keep.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

@Keep
data class OSSConfigData(
    val bucketName: String,
    val endpoint: String
)
