/*
 * Sent to Dart as JSON by openDesignerDetail, e.g. {"userId":7}.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class DesignerDetailParam(
    val userId: Long?
)
