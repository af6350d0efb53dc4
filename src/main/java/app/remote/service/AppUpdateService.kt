/*
 * Exposes the app version check by passing api.checkAppVersion() through asResource.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import java.util.concurrent.Executor

class AppUpdateService(
        private val api: ApiService,
        private val networkExecutor: Executor
) {

    fun getAppUpdate() = asResource(api.checkAppVersion())
}
