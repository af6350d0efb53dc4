/*
 * Exposes user data, TRTC call actions and OSS upload configuration from three repositories, and
 * uploads local files to OSS. Construction subscribes, with the given lifecycle owner, to the
 * public and private OSS configs. Each successful result is cached in publicOssConfig or
 * privateOssConfig. Callers pass one of those cached configs to uploadFile. If it lacks a bucket
 * name or endpoint, uploadFile shows a toast and subscribes again, so a later attempt can use
 * refreshed values. The call methods hand their arguments unchanged to TrtcRepository.
 */
package app.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.locator.LoadState
import app.locator.TrtcRepository
import app.locator.Visibility
import app.remote.service.ConfigRepository
import app.remote.service.UserRepository
import app.network.oss.OSSGenerator
import com.zensarex.vr.dto.OSSConfigData
import com.zensarex.vr.dto.UserInfoData
import com.zensarex.vr.network.Resource

class ConsultViewModel(
    private val lifecycleOwner: LifecycleOwner,
    private val repository: UserRepository,
    private val baseDataRepository: ConfigRepository,
    private val callAnswerRepository: TrtcRepository
) : ViewModel() {

    /**
     * Null until the PUBLIC config delivers a SUCCESS state. Loading or error states keep whatever
     * value was cached before.
     */
    var publicOssConfig: OSSConfigData? = null
    var privateOssConfig: OSSConfigData? = null

    init {
        observeOssConfig()
    }

    fun getOssConfig(ossType: Visibility) = baseDataRepository.getOssConfig(ossType)
    /**
     * Each call registers two more observers rather than replacing the earlier ones, so every
     * retry from uploadFile adds a pair.
     */
    fun observeOssConfig() {
        getOssConfig(Visibility.PUBLIC).observe(lifecycleOwner) {
            if (it.status == LoadState.SUCCESS) {
                publicOssConfig = it.data
            }
        }
        getOssConfig(Visibility.PRIVATE).observe(lifecycleOwner) {
            if (it.status == LoadState.SUCCESS) {
                privateOssConfig = it.data
            }
        }
    }

    /**
     * @param roomId  房间信息(企微)
     */
    fun getTrtcAuthInfo(roomId: Long?, type: Int?) = callAnswerRepository.getAuthInfo(roomId, type)

    /**
    @return 用户信息
     */
    fun getUserInfo(): LiveData<Resource<UserInfoData>> = repository.getUserInfo()

    /**
     * @param  sessionId 发起会话Id
     * @param  roomId  房间信息(企微)
     */
    fun answerCall(
        type: Int?,
        sessionId: Long?,
        roomId: Int?
    ) = callAnswerRepository.hangUp(type, sessionId, roomId)

    /**
     * @param sessionId 发起会话Id
     * @param roomId 房间信息
     */
    fun rejectCall(
        type: Int?,
        sessionId: Long?,
        roomId: Int?
    ) = callAnswerRepository.answerCall(type, sessionId, roomId)

    /**
     * 上传文件
     * @param filePath String 本地文件路径
     */
    fun uploadFile(
        data: OSSConfigData?,
        filePath: String?,
        callBack: ((String?) -> Unit)
    ) {
        // A null or empty path returns without calling callBack, so the caller hears nothing in
        // that case.
        if (filePath.isNullOrEmpty()) {
            return
        }
        // Either missing field stops the upload before it starts, and callBack is not invoked.
        // After this check, data, bucketName and endpoint are smart-cast to non-null for the call
        // below.
        if (data?.bucketName == null || data.endpoint == null) {
            ToastUtils.show("配置信息有误")
            observeOssConfig()
            return
        }
        // Asynchronous; callBack runs from OssUploadCallback with the URL, or null when the upload failed.
        OSSGenerator.getOss(data.bucketName, data.endpoint)
            .asyncPutObjectFromLocalFile(filePath, OssUploadCallback(data, callBack))
    }

}
