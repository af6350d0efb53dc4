/*
 * Uploads local files to one OSS bucket per Uploader. getOss builds a client for an endpoint whose
 * credentials provider fetches temporary keys from stsUrl, and Uploader turns a path into a put
 * request, relaying the SDK's progress, success and failure to one UploadCallback. context and
 * stsUrl are read when getOss runs, so both must be set first, and a later stsUrl change only
 * affects clients built after it.
 */
package app.network.oss

import android.content.Context
import app.config.ServerUrls
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File

/**
 * Uploads files to an OSS bucket with temporary credentials fetched from the STS address.
 */
object OSSGenerator {

    /** The application context the OSS client works in; set once when the app starts. */
    lateinit var context: Context

    /** Where the client fetches its temporary credentials; runs point it elsewhere. */
    var stsUrl: String = ServerUrls.OSS_STS_URL

    fun getOss(bucketName: String, endpoint: String) =
        Uploader(bucketName, OSSClient(context, endpoint, OSSAuthCredentialsProvider(stsUrl)))

    class Uploader(private val bucketName: String, private val oss: OSS) {

        /** Uploads the file under its own name; progress and result go to callback. */
        fun asyncPutObjectFromLocalFile(filePath: String, callback: UploadCallback): OSSAsyncTask<PutObjectResult> {
            // The object key is the bare file name, e.g. files/media/a.jpg is stored as a.jpg.
            val request = PutObjectRequest(bucketName, File(filePath).name, filePath)
            // Only the bytes sent so far reach the callback; the total size is dropped.
            request.setProgressCallback { _, currentSize, _ -> callback.onProgress(currentSize.toInt()) }
            // The returned task lets the caller cancel the upload or wait for it.
            return oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) =
                    callback.onSuccess(request, result)

                override fun onFailure(
                    request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?
                ) = callback.onFailure(request, clientException, serviceException)
            })
        }
    }

    interface UploadCallback {
        fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?)

        fun onProgress(currentSize: Int)

        fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?)
    }
}
