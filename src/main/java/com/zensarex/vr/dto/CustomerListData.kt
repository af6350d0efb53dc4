/*
 * Holds one customer list entry; every field is nullable, so any may be absent.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

@Keep
data class CustomerListData(
    val id: Long?,
    val name: String?,
    val mobile: String?,
    val schemeInfo: String?,
    val time: String?,
    val avatar: String?,
    val status: Int?,
)
