/*
 * Forwards designer profile, case and sales-goods requests to ApiService and wraps each call with
 * asResource.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import java.util.concurrent.Executor

class DesignerService(
    private val api: ApiService,
    private val networkExecutor: Executor
) {
    fun getDesignerInfo(id: Long) = asResource(api.getDesignerInfo(id))

    /**
     * page and pageSize are passed to the api in the same order, and getDesignerSalesGoods follows
     * the same pattern.
     */
    fun getDesignerCases(
        id: Long,
        page: Int,
        pageSize: Int
    ) = asResource(api.getDesignerCases(id, page, pageSize))

    fun getDesignerCaseDetail(id: Long, caseId: Long) =
        asResource(api.getDesignerCaseDetail(id, caseId))

    fun getDesignerSalesGoods(
        id: Long,
        page: Int,
        pageSize: Int
    ) = asResource(api.getDesignerGoods(id, page, pageSize))
}
