/*
 * Adapts OSSGenerator's three upload callbacks to one String? function. Success builds a URL from
 * the config's bucket name and endpoint plus the request's object key. Progress is only logged.
 * Failure discards both exception arguments.
 */
package app.call

import app.ui2.BucketUrlBuilder
import app.network.oss.OSSGenerator
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zensarex.vr.dto.OSSConfigData
import unnamed.LogUtils

/**
 * Turns a finished upload into the object's bucket URL for callBack; a failed one gives callBack
 * null.
 */
class OssUploadCallback(private val data: OSSConfigData, private val callBack: ((String?) -> Unit)) : OSSGenerator.UploadCallback {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        val fullUrl =
            BucketUrlBuilder.buildBucketUrl(data.bucketName, data.endpoint, request?.objectKey ?: "")
        LogUtils.printIfPresent("----onSuccess--fullUrl---"+fullUrl)
        this.callBack.invoke(fullUrl)
    }

    override fun onProgress(currentSize: Int) {
        LogUtils.printIfPresent("--------上传文件进度" + currentSize)
    }

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        // Both exceptions are dropped, so the caller only sees null and cannot tell a client
        // failure from a service failure.
        this.callBack.invoke(null)
    }
}
