/*
 * Fetches the most recent message or one page of the message list, and wraps each call with
 * asResource.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import java.util.concurrent.Executor

class MessageService(
        private val api: ApiService,
        private val networkExecutor: Executor
) {
    fun getRecentMessage() = asResource(api.getRecentMessage())
    fun getMessagePage(page: Int, pageSize: Int) = asResource(api.getMessageList(page, pageSize))
}
