/*
 * Groups four small bodies as nested data classes. Each is marked @Keep, so shrinking keeps the
 * class and its members under their own names.
 */
package com.zensarex.vr.network

import androidx.annotation.Keep

/** The bodies of the collect and uncollect calls. */
class CollectionRequestBody {
    @Keep
    data class WorkCollectBody(val designerId: Long, val workId: Long)

    @Keep
    data class SchemeCollectBody(val schemeId: Long, val businessType: Int)

    @Keep
    data class GoodsCollectBody(val goodsId: Long)

    @Keep
    data class DesignerCollectBody(val designerId: Long)
}
