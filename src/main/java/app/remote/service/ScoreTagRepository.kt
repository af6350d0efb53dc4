package app.remote.service

import app.locator.ApiService
import app.locator.CallResources
import app.locator.ResourceNull
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.ScoreTagData
import com.zensarex.vr.network.RequestBody
import com.zensarex.vr.network.Resource
import g.b.e0
import g.s.a0
import java.util.concurrent.Executor
import retrofit2.Call

class ScoreTagRepository(private val api: ApiService,
                         private val networkExecutor : Executor) {

    var pendingCall: Call<BaseRes<List<ScoreTagData>>>? = null

    fun requestScoreTags( scoreTagSearches: List<RequestBody.QueryTags>): Call<BaseRes<List<ScoreTagData>>>{
        pendingCall?.cancel()
        val call =  api.searchScoreTags(scoreTagSearches)

        pendingCall = call

        return call
    }

    fun observeScoreTags(scoreTagSearches: List<RequestBody.QueryTags>): a0<Resource<List<ScoreTagData>>> {
        return CallResources.toLiveData(requestScoreTags(scoreTagSearches))
    }

    @e0
    fun addScore(addScore: RequestBody.AddScore): a0<ResourceNull> {
        val call = api.submitScore(addScore)
        return CallResources.toResourceNullLiveData(call)
    }
}
