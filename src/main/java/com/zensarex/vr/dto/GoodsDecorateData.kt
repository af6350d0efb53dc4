/*
 * Holds one decoration scheme's data: room counts, price, work days, and lists of spaces,
 * materials and back items. Every field is nullable and may be omitted, while only backInfo and
 * payment can be reassigned.
 */
package com.zensarex.vr.dto

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class or its members. backList defaults
 * to an empty list rather than null, so a missing value yields an empty list.
 */
@Keep
data class GoodsDecorateData(
    val area: String? = null,  //面积
    var backInfo: BackInfo? = null,
    val summarySpaceList: List<SummarySpace>? = null,
    val backList: List<Back>? = ArrayList(),
    val materialList: List<MaterialInfo>? = null,
    val bathroomNum: Int? = null,
    val bedroomNum: Int? = null,
    val buildingName: String? = null,
    val city: String? = null,
    val count: Int? = null,
    val kitchenNum: Int? = null,
    val livingRoomNum: Int? = null,
    var payment: Int? = null,
    val schemeMainImgUrl: String? = null,
    val schemePrice: Int? = null,
    val style: String? = null,
    val type: Int? = null,
    val workDays: Int? = null
)
