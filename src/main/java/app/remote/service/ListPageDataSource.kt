/*
 * Pages a String-keyed list with two page counters. loadInitial runs page 1 synchronously and
 * delivers the items itself. loadAfter raises the page number and enqueues the next request, whose
 * result is handled by ListPageCallback. Every outcome posts a NetworkState, and refreshState
 * tracks only the first page. On failure, retryAction stores a closure that repeats the failed
 * load, and retryFailedLoad runs it on retryExecutor. requestedPage falls back to
 * lastSuccessfulPage after an empty or failed page, so the next attempt asks for the same page
 * number again.
 */
package app.remote.service

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import app.config.ErrorCodes
import app.locator.BaseResCallback
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.ListResult
import com.zensarex.vr.network.NetworkState
import retrofit2.Call
import java.util.concurrent.Executor

/**
 * 列表分页数据源基类，封装分页加载中的 NetworkState 管理、重试和通用回调。
 * 子类实现 fetchInitialPage 和 fetchAfterPage 返回对应的 Call。
 */
abstract class ListPageDataSource<T : Any>(
    private val retryExecutor: Executor
) : ItemKeyedDataSource<String, T>() {

    /** Keep a reference to the function that will retry the loading of the current page */
    private var retryAction: (() -> Unit)? = null

    /**
     * networkState is posted by every load, but refreshState only by loadInitial.
     */
    val networkState = MutableLiveData<NetworkState>()
    val refreshState = MutableLiveData<NetworkState>()

    /** 上一次成功加载的页码，用于失败时回退 */
    private var lastSuccessfulPage = 1
    /** 当前正在请求的页码 */
    private var requestedPage = 1

    /**
     * The action is cleared before it runs, so a second call before the retry runs does nothing.
     * If the retried load fails again, it stores a fresh action.
     */
    fun retryFailedLoad() {
        val prevRetry = retryAction
        retryAction = null
        prevRetry?.let {
            retryExecutor.execute {
                it.invoke()
            }
        }
    }

    // ==================== 子类需实现的方法 ====================

    /** 初始加载，替换当前列表 */
    abstract fun fetchInitialPage(
        params: LoadInitialParams<String>,
        page: Int
    ): Call<BaseRes<ListResult<T>>>

    /** 分页加载，追加到当前列表末尾 */
    abstract fun fetchAfterPage(
        params: LoadParams<String>,
        page: Int
    ): Call<BaseRes<ListResult<T>>>

    // ==================== ItemKeyedDataSource 接口 ====================

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<T>
    ) {
        // 向前分页暂不支持
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<T>
    ) {
        // The page number is raised before the request so that fetchAfterPage sees the next page.
        // For example, after the initial page 1, the first loadAfter asks for page 2; the callback
        // rolls the number back if that page is empty or fails.
        requestedPage++
        networkState.postValue(NetworkState.loading())

        // The page number, not the key in params, selects which page to fetch.
        val request = fetchAfterPage(params, requestedPage)
        request.enqueue(ListPageCallback(callback, params))
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<T>
    ) {
        // Both counters reset, so a refresh starts at page 1 again even after later pages were
        // loaded.
        requestedPage = 1
        lastSuccessfulPage = 1
        networkState.postValue(NetworkState.loading())
        refreshState.postValue(NetworkState.loading())

        val request = fetchInitialPage(params, requestedPage)

        try {
            // execute blocks the calling thread, and the result reaches callback.onResult before
            // this method returns.
            val response = request.execute()
            val body = response.body()

            // A null body has a null code and so takes the error branch, with a null error
            // message.
            if (body?.code == ErrorCodes.SUCCESS_CODE) {
                // A missing result or list becomes an empty list, which is still delivered and
                // posts the empty state.
                val items = response.body()?.result?.list?.map { it } ?: emptyList()
                retryAction = null
                callback.onResult(items)

                if (items.isEmpty()) {
                    networkState.postValue(NetworkState.empty())
                    refreshState.postValue(NetworkState.empty())
                } else {
                    networkState.postValue(NetworkState.loaded())
                    refreshState.postValue(NetworkState.loaded())
                }
            } else {
                ErrorCodes.isReloginRequired(body?.code)
                // The retry re-runs loadInitial with the same params and callback, which resets
                // the counters again.
                retryAction = { loadInitial(params, callback) }
                val error = NetworkState.error(body?.error)
                networkState.postValue(error)
                refreshState.postValue(error)
            }
        } catch (exception: Exception) {
            // Any exception inside the try lands here, including one thrown by callback.onResult.
            retryAction = { loadInitial(params, callback) }
            val error = NetworkState.error(exception.message)
            networkState.postValue(error)
            refreshState.postValue(error)
        }
    }

    // ==================== 内部回调类 ====================

    inner class ListPageCallback(
        private val callback: LoadCallback<T>,
        private val params: LoadParams<String>
    ) : BaseResCallback<ListResult<T>>() {

        /**
         * This runs once BaseResCallback reports success, after loadAfter has already raised
         * requestedPage.
         */
        override fun onSuccess(call: Call<BaseRes<ListResult<T>>>, result: ListResult<T>, datetime: String) {
            val items = result.list?.map { it } ?: emptyList()
            retryAction = null
            callback.onResult(items)

            if (items.isEmpty()) {
                networkState.postValue(NetworkState.empty())
                // For example, with lastSuccessfulPage 3 and an empty page 4, requestedPage
                // returns to 3, so the next loadAfter asks for page 4 again.
                requestedPage = lastSuccessfulPage  // 无数据不递增页码
            } else {
                networkState.postValue(NetworkState.loaded())
                // Only a page with items moves the fallback point forward.
                lastSuccessfulPage = requestedPage
            }
        }

        /**
         * super.onError runs first so that the base class still does its own handling.
         */
        override fun onError(errorType: ErrorType, call: Call<BaseRes<ListResult<T>>>, code: String, msg: String) {
            super.onError(errorType, call, code, msg)
            // The retry calls loadAfter, which raises the restored counter again. For example,
            // with page 3 failing after page 2, the counter goes back to 2 and the retry asks for
            // 3.
            retryAction = { loadAfter(params, callback) }
            networkState.postValue(NetworkState.error(msg))
            requestedPage = lastSuccessfulPage  // 失败时回退页码
        }
    }
}
