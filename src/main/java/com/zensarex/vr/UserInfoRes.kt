/*
 * Parsed from Dart's getUserInfo reply; getUserInfoSync substitutes all-null fields.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class UserInfoRes(
    val userId: String?,
    val token: String?,
    val name: String?,
    val headUrl: String?
)
