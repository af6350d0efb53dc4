package app.remote.service

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.locator.ApiService
import com.zensarex.vr.dto.RecordListData
import java.util.concurrent.Executor

class RecordDataSourceFactory(
    private val api: ApiService,
    private val ownerId: Long,
    private val kind: Int,
    private val pageSize: Int,
    private val retryExecutor: Executor
) : DataSource.Factory<String, RecordListData>() {
    /**
     * Holds the latest source so refresh, retry and the state switchMaps can reach it.
     */
    val sourceLiveData = MutableLiveData<RecordDataSource>()
    override fun create(): DataSource<String, RecordListData> {
        val source = RecordDataSource(api, ownerId, kind, pageSize, retryExecutor)
        // postValue is used because create can run off the main thread. The value stays null or
        // stale until the post is delivered.
        sourceLiveData.postValue(source)
        return source
    }
}
