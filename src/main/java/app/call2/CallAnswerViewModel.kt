/*
 * A ViewModel with no logic of its own: each method forwards its arguments to one of two
 * repositories and returns that repository's LiveData unchanged. Scheme detail goes to
 * DecorateService, and rejecting, answering and status logging go to TrtcRepository. The class
 * holds no state besides the schemeInfo field.
 */
package app.call2

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.locator.ResourceNull
import app.locator.TrtcRepository
import app.remote.service.DecorateService
import com.zensarex.vr.dto.SchemeInfoDetailData
import com.zensarex.vr.network.RejectAnswerBody
import com.zensarex.vr.network.Resource

class CallAnswerViewModel(
    val repository: DecorateService,
    val callAnswerRepository: TrtcRepository
) : ViewModel() {

    /**
     * No method in this class reads or writes this; it is only a holder for whoever uses the
     * ViewModel.
     */
    var schemeInfo: SchemeInfoDetailData? = null

    /**
     * 加载方案详情
     */
    fun loadSchemeDetail(
        schemeId: Long,
        roomType: Int?
    ): MutableLiveData<Resource<SchemeInfoDetailData>> {
        return repository.getSchemeDetail(schemeId, roomType)
    }

    /**
     * 取消接通
     */
    fun rejectCall(body: RejectAnswerBody): MutableLiveData<ResourceNull> {
        return callAnswerRepository.rejectAnswer(body)
    }

    /**
     * Either argument may be null and is passed on as is to uploadLog.
     */
    @WorkerThread
    fun updateAnswerStatus(durations: Int?, endTimestamp: Long?): MutableLiveData<Resource<Boolean>> {
        return callAnswerRepository.uploadLog(durations, endTimestamp)
    }


    /**
     * 通话接通
     */
    fun answerCall(roomId: Int): MutableLiveData<Resource<Boolean>> {
        // The room id is forwarded unchanged to queryStatus.
        return callAnswerRepository.queryStatus(roomId)
    }
}
