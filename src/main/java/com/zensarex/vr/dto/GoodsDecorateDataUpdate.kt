package com.zensarex.vr.dto

import androidx.annotation.Keep

/**
 *
 * @Description 更新商品装修数据
 *
 */
@Keep
data class GoodsDecorateDataUpdate(

    val bathroomNum: Int? = null,
    val bedroomNum: Int? = null,
    val buildingName: String? = null,
    val count: Int? = null,
    val kitchenNum: Int? = null,
    val livingRoomNum: Int? = null,
    val payment: Int? = null,
    val style: String? = null,
    val type: Int? = null
)
