package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import java.util.concurrent.Executor

class CustomerService(
    private val api: ApiService,
    private val networkExecutor: Executor
) {
    /**
     * The order differs from api.listCustomers, which takes page and pageSize before status.
     */
    fun getCustomers(
        status: Int,
        page: Int,
        pageSize: Int
    ) = asResource(api.listCustomers(page, pageSize, status))

}
