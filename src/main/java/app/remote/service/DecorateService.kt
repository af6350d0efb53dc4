/*
 * Groups the decoration, scheme and quotation lookups in one class. Each method forwards its
 * arguments unchanged to a single ApiService call and hands the result to asResource. Nothing is
 * cached or shared, so the methods can be called in any order.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import com.zensarex.vr.network.RequestBody
import java.util.concurrent.Executor

class DecorateService(
    private val api: ApiService,
    private val networkExecutor: Executor
) {
    /**
     * These filters come from the hot-building endpoint, while getHomeFilters uses the style
     * filter list.
     */
    fun getFilters() = asResource(api.getHotBuildingFilters())

    fun getHomeFilters() = asResource(api.listAllStyleFilters())

    fun getDesigners() = asResource(api.listRedDesigners())

    fun getSchemes() = asResource(api.listAllSchemes())

    /**
     * buildingName may be null and is passed through as is.
     */
    fun searchSchemes(buildingName: String?) = asResource(api.searchSchemes(buildingName))

    fun getSchemeInfo(id: Long) = asResource(api.getSchemeOutline(id))

    /**
     * type is nullable and is forwarded as is to api.getSchemeById.
     */
    fun getSchemeDetail(id: Long, type: Int?) = asResource(api.getSchemeById(id, type))

    fun getDecorateList(id: Long) = asResource(api.queryBasicQuotation(id))

    /**
     * partType is passed straight through as the second argument of api.querySoftHardQuotation.
     */
    fun getRooms(id: Long,partType:Int) = asResource(api.querySoftHardQuotation(id,partType))

    fun getDecorateGoods(request: RequestBody.DecorateRequest) = asResource(api.queryPartQuotation(request))

    fun getHomeCards(homeDataFilter: RequestBody.HomeDataFilterRequest) = asResource(api.filterHomeSchemes(homeDataFilter))

    fun updateDecorateGoods(request: RequestBody.DecorateUpdateGoodsRequest) = asResource(api.confirmDecorateTrade(request))
}
