/*
 * Builds a ConsultViewModel whose public and private OSS configs come from StandIn's server. It
 * then drives uploadFile with a good path, a missing path, an empty path and a config that lacks a
 * bucket. setUp serves the STS reply and both bucket replies before building the view model, and
 * waits until both configs are set, because the view model fetches them itself once built. An
 * upload counts as successful when the file appears under StandIn.folder and the callback receives
 * the expected URL.
 */
package app.network.oss

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.call.ConsultViewModel
import app.locator.ServiceLocator
import backend.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Uploads through ConsultViewModel.uploadFile: OSSGenerator over the OSS SDK, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OSSGeneratorTest {

    /**
     * The endpoint is StandIn's base URL without its trailing slash, so uploads go back to the
     * same server.
     */
    private val endpoint = StandIn.url.removeSuffix("/")
    private val file = File.createTempFile("voice", ".aac").apply { writeText("recorded") }
    private lateinit var viewModel: ConsultViewModel

    @Before
    fun setUp() {
        // The STS reply is raw JSON, not wrapped by StandIn.ok like the bucket replies.
        StandIn.serve("web/oss/get_sts", """{"StatusCode":200,"AccessKeyId":"id","AccessKeySecret":"secret",
            "SecurityToken":"token","Expiration":"2099-01-01T00:00:00Z"}""")
        StandIn.serve("web/oss/get_bucket?fileTypeCode=4", StandIn.ok("""{"bucketName":"bucket","endpoint":"$endpoint"}"""))
        // The private config (fileTypeCode=1) has no bucketName, and the second test relies on
        // that to reach the bad-config path.
        StandIn.serve("web/oss/get_bucket?fileTypeCode=1", StandIn.ok("""{"endpoint":"$endpoint"}"""))
        // OSSGenerator's context is set before the view model starts fetching or uploading.
        OSSGenerator.context = RuntimeEnvironment.getApplication()
        // The owner is held at RESUMED, so anything the view model observes through it is active
        // at once.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val locator = ServiceLocator.getLocator(RuntimeEnvironment.getApplication())
        viewModel = ConsultViewModel(owner, locator.getUserRepository(), locator.getConfigRepository(), locator.getTrtcRepository())
        StandIn.waitFor { viewModel.publicOssConfig != null && viewModel.privateOssConfig != null }
    }

    @Test
    fun uploadStoresTheFileAndHandsBackItsBucketUrl() {
        var url: String? = null
        viewModel.uploadFile(viewModel.publicOssConfig, file.path) { url = it }
        StandIn.waitFor { url != null }
        assertEquals("recorded", File(StandIn.folder, "bucket/${file.name}").readText())
        // The URL uses https with the bucket name placed before the endpoint host, even though the
        // endpoint itself is http, and it ends with the file name.
        assertEquals("https://bucket.${endpoint.removePrefix("http://")}/${file.name}", url)

        // a failed upload answers null
        var answered = false
        // none.aac does not exist, so the upload fails, yet the callback still runs and receives
        // null.
        viewModel.uploadFile(viewModel.publicOssConfig, File(file.parent, "none.aac").path) { url = it; answered = true }
        StandIn.waitFor { answered }
        assertNull(url)
    }

    @Test
    fun noPathCallsNothingAndABadConfigFetchesTheConfigsAgain() {
        // A null or an empty path returns before any work is done. Either callback would throw if
        // it ran, and no toast is shown.
        viewModel.uploadFile(viewModel.publicOssConfig, null) { throw AssertionError(it) }
        viewModel.uploadFile(viewModel.publicOssConfig, "") { throw AssertionError(it) }
        assertNull(ShadowToast.getLatestToast())

        StandIn.serve("web/oss/get_bucket?fileTypeCode=1", StandIn.ok("""{"bucketName":"private","endpoint":"$endpoint"}"""))
        // The private config has no bucket, so uploadFile shows the fixed config-error toast
        // instead of uploading and fetches the configs again. The reply served just before
        // supplies the bucket name that the wait then sees.
        viewModel.uploadFile(viewModel.privateOssConfig, file.path) { throw AssertionError(it) }
        assertEquals("配置信息有误", ShadowToast.getTextOfLatestToast())
        StandIn.waitFor { viewModel.privateOssConfig?.bucketName == "private" }
    }
}
