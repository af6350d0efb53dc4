/*
 * Supplies the project's records to the paging library through ListPageDataSource, turning each
 * page number into one api.listProjectJournals call.
 */
package app.remote.service

import app.locator.ApiService
import androidx.paging.ItemKeyedDataSource
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.ListResult
import com.zensarex.vr.dto.RecordListData
import retrofit2.Call
import java.util.concurrent.Executor

/**
 * Loads the project's record list page by page from the network.
 */
class RecordDataSource(
    private val api: ApiService,
    private val projectId: Long,
    val sort: Int,
    private val pageSize: Int,
    retryExecutor: Executor
) : ListPageDataSource<RecordListData>(retryExecutor) {
    /**
     * Items are keyed by their id converted to a String.
     */
    override fun getKey(item: RecordListData): String = item.id.toString()

    /**
     * params is ignored here and in fetchInitialPage, so only the page number from the base class
     * changes the request.
     */
    override fun fetchAfterPage(params: ItemKeyedDataSource.LoadParams<String>, page: Int): Call<BaseRes<ListResult<RecordListData>>> {
        return api.listProjectJournals(projectId, sort, page, pageSize)
    }

    override fun fetchInitialPage(params: ItemKeyedDataSource.LoadInitialParams<String>, page: Int): Call<BaseRes<ListResult<RecordListData>>> {
        return api.listProjectJournals(projectId, sort, page, pageSize)
    }
}
