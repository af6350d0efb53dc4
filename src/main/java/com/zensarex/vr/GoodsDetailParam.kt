/*
 * openGoodsDetail adds tenantId to this JSON before it goes to Dart.
 */
package com.zensarex.vr

import androidx.annotation.Keep

@Keep
data class GoodsDetailParam(
    val skuId: Long?
)
