/*
 * Makes a new RecordDataSource with the same project, sort and page size whenever the paging
 * library asks for one, and publishes it through sourceLiveData.
 */
package app.remote.service

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.locator.ApiService
import com.zensarex.vr.dto.RecordListData
import java.util.concurrent.Executor

class RecordDataSourceFactory(
    private val api: ApiService,
    private val projectId: Long,
    private val sort: Int,
    private val pageSize: Int,
    private val retryExecutor: Executor
) : DataSource.Factory<String, RecordListData>() {
    val sourceLiveData = MutableLiveData<RecordDataSource>()
    override fun create(): DataSource<String, RecordListData> {
        val source = RecordDataSource(api, projectId, sort, pageSize, retryExecutor)
        // postValue delivers the source later on the main thread, so sourceLiveData.value may
        // briefly still hold the previous source.
        sourceLiveData.postValue(source)
        return source
    }
}
