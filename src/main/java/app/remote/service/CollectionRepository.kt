/*
 * Each method builds a request body from the ids it is given and wraps one ApiService call with
 * asResource or asResourceNull. It returns the resulting LiveData to the caller. The same body
 * type serves both collecting and uncollecting an item, and only the endpoint differs. List
 * methods pass paging values straight to the API.
 */
package app.remote.service

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.locator.ApiService
import app.locator.ResourceNull
import app.locator.asResource
import app.locator.asResourceNull
import com.zensarex.vr.dto.CollectionCountData
import com.zensarex.vr.dto.CollectionDesignerShopListData
import com.zensarex.vr.dto.CollectionGoodsListData
import com.zensarex.vr.dto.CollectionSchemeListData
import com.zensarex.vr.dto.GoodsCollectStatus
import com.zensarex.vr.dto.ListResult
import com.zensarex.vr.network.CollectionRequestBody
import com.zensarex.vr.network.Resource
import java.util.concurrent.Executor

/**
 * 收藏相关仓库类。
 * 处理作品、方案、商品、设计师的收藏/取消收藏操作。
 */
class CollectionRepository(
    private val api: ApiService,
    private val networkExecutor: Executor
) {

    // ==================== 收藏 / 取消收藏 ====================

    fun collectWork(
        designerId: Long,
        workId: Long
    ): MutableLiveData<Resource<Boolean>> {
        // Unlike the other methods, this one carries no WorkerThread annotation.
        val body = CollectionRequestBody.WorkCollectBody(designerId, workId)
        return api.updateWorksStatus(body).asResource()
    }

    @WorkerThread
    fun uncollectScheme(
        schemeId: Long,
        businessType: Int
    ): MutableLiveData<Resource<Int>> {
        // collectScheme builds the same SchemeCollectBody; only cancelSchemeCollection versus
        // addSchemeCollection tells the two apart.
        val body = CollectionRequestBody.SchemeCollectBody(schemeId, businessType)
        return api.cancelSchemeCollection(body).asResource()
    }

    @WorkerThread
    fun uncollectGoods(goodsId: Long): MutableLiveData<ResourceNull> {
        // This is the same body type collectGoods sends; the delete endpoint makes it a removal.
        val body = CollectionRequestBody.GoodsCollectBody(goodsId)
        return api.deleteGoodsCollection(body).asResourceNull()
    }

    @WorkerThread
    fun uncollectDesigner(designerId: Long): MutableLiveData<ResourceNull> {
        val body = CollectionRequestBody.DesignerCollectBody(designerId)
        // The designer id goes into the same DesignerCollectBody that collectDesigner fills from
        // designerInfoId.
        return api.cancelDesignerCollection(body).asResourceNull()
    }

    @WorkerThread
    fun collectScheme(
        schemeId: Long,
        businessType: Int
    ): MutableLiveData<Resource<Int>> {
        val body = CollectionRequestBody.SchemeCollectBody(schemeId, businessType)
        return api.addSchemeCollection(body).asResource()
    }

    /**
     * The declared return type is LiveData rather than MutableLiveData, so callers cannot post to
     * it through this type.
     */
    @WorkerThread
    fun collectGoods(goodsId: Long): LiveData<Resource<Int>> {
        val body = CollectionRequestBody.GoodsCollectBody(goodsId)
        return api.addGoodsCollection(body).asResource()
    }

    @WorkerThread
    fun collectDesigner(designerInfoId: Long): MutableLiveData<ResourceNull> {
        val body = CollectionRequestBody.DesignerCollectBody(designerInfoId)
        return api.collectDesigner(body).asResourceNull()
    }

    // ==================== 收藏列表 ====================

    @WorkerThread
    fun getCollectionCount(): MutableLiveData<Resource<CollectionCountData>> {
        // The collection count comes from getWorksCount.
        return api.getWorksCount().asResource()
    }

    @WorkerThread
    fun getCollectedSchemes(
        type: Int,
        pageSize: Int,
        pageIndex: Int
    ): MutableLiveData<Resource<ListResult<CollectionSchemeListData>>> {
        // The parameters are declared as pageSize then pageIndex, but the API takes them as
        // pageIndex then pageSize. Keep this order in step with the ApiService signature.
        return api.listSchemeWorks(type, pageIndex, pageSize).asResource()
    }

    @WorkerThread
    fun getCollectedGoods(
        pageSize: Int,
        pageIndex: Int
    ): MutableLiveData<Resource<ListResult<CollectionGoodsListData>>> {
        // The same swap applies here: pageIndex is passed before pageSize.
        return api.listGoodsCollections(pageIndex, pageSize).asResource()
    }

    @WorkerThread
    fun getCollectedDesignerShops(): MutableLiveData<Resource<List<CollectionDesignerShopListData>>> {
        // Passes the fixed value 2, so callers cannot choose this argument.
        return api.listCollectedDesigners(2).asResource()
    }

    @WorkerThread
    fun getGoodsCollectStatus(goodsId: Long): MutableLiveData<Resource<GoodsCollectStatus>> {
        return api.getGoodsCollectStatus(goodsId).asResource()
    }

}
