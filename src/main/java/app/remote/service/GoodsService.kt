package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import java.util.concurrent.Executor

class GoodsService(
        private val api: ApiService,
        private val networkExecutor: Executor
) {

    /**
     * Detail is looked up by goods id and tenant id together.
     */
    fun getGoodsDetail(goodsId: Long, tenantId: Long) =
            asResource(api.getGoodsDetail(goodsId, tenantId))
}
