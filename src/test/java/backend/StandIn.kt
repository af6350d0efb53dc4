/*
 * Starts one local server over a temporary folder and points the app's server and STS URLs at it.
 * It also gives tests helpers to write replies as files and to wait for asynchronous results on
 * the main looper.
 */
package backend

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.config.ServerUrls
import app.network.oss.OSSGenerator
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/**
 * One stand-in server for the whole test run, with the app's settings pointed at it. Touch it
 * before the first backend call: ApiClient reads ServerUrls.baseUrl once.
 */
object StandIn {
    val folder: File = Files.createTempDirectory("stand-in").toFile()
    val url: String = StandInServer.start(folder.path)

    init {
        ServerUrls.baseUrl = url
        ServerUrls.adminUrl = url + "admin-server/"
        OSSGenerator.stsUrl = url + "web/oss/get_sts"
    }

    /** The file the server answers for path (with its query, if any). */
    fun serve(path: String, body: String) = File(folder, path).run {
        // Nested paths such as a/b need their folders created first, and the parent is never null
        // because the folder is always given.
        parentFile!!.mkdirs()
        writeText(body)
    }

    /**
     * The result text is inserted raw, so callers pass JSON and quote strings themselves.
     */
    fun ok(result: String) = """{"code":"10000","result":$result,"datetime":"2024-05-06 07:08:09"}"""

    /** Runs the main looper until done holds (at most 10 s): replies come on other threads. */
    fun waitFor(done: () -> Boolean) {
        // 1000 rounds with a 10 ms sleep each bound the wait at roughly 10 s.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Observes live until done holds for its value, and returns that value. */
    fun <T> await(live: LiveData<T>, done: (T?) -> Boolean): T {
        live.observeForever(Observer<T> {})
        waitFor { done(live.value) }
        return live.value as T
    }
}
