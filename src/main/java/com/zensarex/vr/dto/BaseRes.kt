package com.zensarex.vr.dto

import androidx.annotation.Keep

/** The server's reply: code "10000" means success, result the payload, error the message. */
@Keep
data class BaseRes<T>(
    val code: String?,
    val result: T?,
    val error: String?,
    val datetime: String?
)
