/*
 * Repository for call and room operations, each method forwarding to one `ApiService` endpoint.
 * Every method except `uploadLogCall` wraps its Retrofit call through `CallResources`, which
 * returns a LiveData that starts as loading and is updated when the call finishes. The methods
 * hold no state between calls, so they can be called in any order. `hangUp` and `answerCall` build
 * identical request bodies. `rejectAnswer` uses the null-result path because its response carries
 * no payload.
 */
package app.locator

import androidx.lifecycle.MutableLiveData
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.network.HangUpBody
import com.zensarex.vr.network.RejectAnswerBody
import com.zensarex.vr.network.Resource
import com.zensarex.vr.network.TRTC_TYPE
import com.zensarex.vr.network.TrtcAuthInfoData
import com.zensarex.vr.network.TrtcLogBody
import retrofit2.Call
import java.util.concurrent.Executor

class TrtcRepository(
    internal val api: ApiService,
    internal val executor: Executor?
) {

    /**
     * The resource type is inferred from the return type of `api.getCallStatus`.
     */
    fun queryStatus(roomId: Int) = CallResources.toResource(api.getCallStatus(roomId))

    fun getAuthInfo(id: Long?, type: Int?): MutableLiveData<Resource<TrtcAuthInfoData>> {
        return CallResources.toResource(api.getRtcAuthInfo(id, type))
    }

    /**
     * Builds the same HangUpBody as answerCall but sends it to api.hangUp; the two differ only in the
     * endpoint used.
     */
    fun hangUp(type: Int?, id: Long?, state: Int?): MutableLiveData<Resource<Boolean>> {
        return CallResources.toResource(api.hangUp(HangUpBody(type,id,state)))
    }

    fun answerCall(type: Int?, id: Long?, state: Int?): MutableLiveData<Resource<Boolean>> {
        return CallResources.toResource(api.answerCall(HangUpBody(type,id,state)))
    }

    fun rejectAnswer(body: RejectAnswerBody): MutableLiveData<ResourceNull> {
        // Uses `toNullResource`, so success reports only the datetime.
        return CallResources.toNullResource(api.rejectCall(body))
    }

    fun uploadLog(type: Int?, id: Long?): MutableLiveData<Resource<Boolean>> {
        // Always sends `TRTC_TYPE.log10.value` as the first body field; type and id are passed
        // through unchanged.
        return CallResources.toResource(api.uploadRtcLog(TrtcLogBody(TRTC_TYPE.log10.value,type,id)))
    }

    /**
     * Returns the call without enqueuing it, so the caller must run it and handle the response.
     */
    fun uploadLogCall(type: Int?, id: Long?): Call<BaseRes<Boolean>> {
        return api.uploadRtcLog(TrtcLogBody(TRTC_TYPE.log10.value,type,id))
    }
}
