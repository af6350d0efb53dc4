/*
 * Wraps the home and building endpoints of ApiService, passing each call to asResource or
 * asResourceNull.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import app.locator.asResourceNull
import com.zensarex.vr.network.RequestBody
import java.util.concurrent.Executor

class HomeService(
    private val api: ApiService,
    private val networkExecutor: Executor
) {

    fun getBuildingList() = asResource(api.getHotBuildings())

    /**
     * The two upload calls use asResourceNull rather than asResource, unlike the lookups in this
     * class.
     */
    fun buildMyHome(body: RequestBody.BuildMyHomeRequestBody) = asResourceNull(api.addMyHome(body))

    fun searchBuildings(buildingName: String?) = asResource(api.searchBuildings(buildingName))

    fun uploadMyHomeCustom(body: RequestBody.UploadMyHomeCustom) = asResourceNull(api.addCustomizedHome(body))
}
