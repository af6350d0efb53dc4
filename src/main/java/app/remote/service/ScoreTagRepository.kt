/*
 * Turns score-tag searches and score submissions into LiveData by handing their Retrofit calls to
 * CallResources. Tag searches go through requestScoreTags, which keeps only the latest call;
 * addScore is not tracked.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.CallResources
import app.locator.ResourceNull
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.ScoreTagData
import com.zensarex.vr.network.RequestBody
import com.zensarex.vr.network.Resource
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import java.util.concurrent.Executor
import retrofit2.Call

class ScoreTagRepository(private val api: ApiService,
                         private val networkExecutor : Executor) {

    var pendingCall: Call<BaseRes<List<ScoreTagData>>>? = null

    fun requestScoreTags( scoreTagSearches: List<RequestBody.QueryTags>): Call<BaseRes<List<ScoreTagData>>>{
        // Cancels the previously stored search first, so only the newest tag query stays active.
        // Cancelling a call that has already finished has no effect.
        pendingCall?.cancel()
        val call =  api.searchScoreTags(scoreTagSearches)

        pendingCall = call

        return call
    }

    fun observeScoreTags(scoreTagSearches: List<RequestBody.QueryTags>): LiveData<Resource<List<ScoreTagData>>> {
        return CallResources.toResource(requestScoreTags(scoreTagSearches))
    }

    @WorkerThread
    fun addScore(addScore: RequestBody.AddScore): LiveData<ResourceNull> {
        return CallResources.toNullResource(api.submitScore(addScore))
    }
}
