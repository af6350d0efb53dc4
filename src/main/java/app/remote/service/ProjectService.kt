/*
 * Serves project, camera, stage and drawing requests, mostly as single ApiService calls wrapped by
 * asResource. getRecords is the exception: it builds a paged record list from
 * RecordDataSourceFactory and exposes load states that follow the current data source. Drawings
 * are read through adminApi.
 */
package app.remote.service

import app.locator.AdminApiService
import app.locator.ApiService
import app.locator.asResource
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.toLiveData
import com.zensarex.vr.dto.RecordListData
import com.zensarex.vr.dto.ResourceListing
import java.util.concurrent.Executor

class ProjectService(
        private val api: ApiService,
        private val adminApi: AdminApiService,
        private val networkExecutor: Executor
) {

    fun getProjects() = asResource(api.listProjects())

    fun getProjectInfo(id: Long) = asResource(api.getProjectOutline(id))

    fun updateButton(buttonStr: String, id: Long) = asResource(api.turnCamera(buttonStr, id))

    fun getLiveInfo(id: Long) = asResource(api.findCamera(id))

    fun shootCamera(id: Long) = asResource(api.shootCamera(id))

    /**
     * Each call makes a fresh factory, so each listing has its own sources. pageSize sets both the
     * page size and the first load hint, and the next page is fetched when reading comes within 3
     * items of the loaded end.
     */
    fun getRecords(id: Long, sort: Int, pageSize: Int): ResourceListing<RecordListData> {
        val sourceFactory = RecordDataSourceFactory(api, id, sort, pageSize, networkExecutor)
        val livePagedList = sourceFactory.toLiveData(
            config = Config(
                pageSize = pageSize,
                prefetchDistance = 3,
                enablePlaceholders = true,
                initialLoadSizeHint = pageSize
            ),
            fetchExecutor = networkExecutor

        )
        // switchMap re-subscribes whenever the factory posts a new source, so these states follow
        // the source created after each invalidation.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.refreshState
        }
        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }
        return ResourceListing(
            livePagedList,
            networkState,
            refreshState,
            {
                // Invalidating makes the paging library call create again for a new source. Before
                // the first source is posted, the value is null and nothing happens.
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            {
                sourceFactory.sourceLiveData.value?.retryFailedLoad()
            }
        )
    }

    fun getStages(id: Long) = asResource(api.getStageList(id))

    fun getStageTaskOf(id: Long, stageSerial: Int) = asResource(api.getStageTasks(id, stageSerial))

    fun updateStageStatus(id: Long, stageSerial: Int) = asResource(api.confirmStageAccept(id, stageSerial))

    fun getStageTask(id: Long,paymentStageSerial: Int) = asResource(api.getPaymentStageTasks(id,paymentStageSerial))

    fun checkCompleted(id: Long) = asResource(api.confirmProject(id))

    /**
     * Drawings come from adminApi, not the main api.
     */
    fun getDrawings(id: Long) = asResource(adminApi.listConstructionDrawings(id))
}
