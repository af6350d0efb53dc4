/*
 * Runs NullResCallback through real calls and reduces each outcome to one string. A single
 * assertion then tells which of the three callbacks ran and with what arguments.
 */
package app.locator

import backend.StandIn
import com.zensarex.vr.dto.BaseResNull
import com.zensarex.vr.network.RejectAnswerBody
import com.zensarex.vr.network.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call

@RunWith(RobolectricTestRunner::class)
class NullResCallbackTest {

    /**
     * Enqueues the call and then blocks in StandIn.waitFor until a callback has set got, so the !!
     * at the end cannot fail.
     */
    private fun outcome(call: Call<BaseResNull>): String {
        var got: String? = null
        call.enqueue(object : NullResCallback() {
            override fun onSuccess(call: Call<BaseResNull>, datetime: String) {
                got = "success $datetime"
            }

            override fun onCodeError(call: Call<BaseResNull>, code: String, msg: String) {
                got = "code $code $msg"
            }

            override fun onNetworkError(call: Call<BaseResNull>, msg: String) {
                got = "network $msg"
            }
        })
        StandIn.waitFor { got != null }
        return got!!
    }

    @Test
    fun codeAloneMeansSuccess() {
        val api = ServiceLocator.getLocator(RuntimeEnvironment.getApplication()).getApiService()
        StandIn.serve("web/rtc/reject", """{"code":"10000"}""")
        // The reply has code 10000 and no datetime, and onSuccess still runs, receiving 0 as its
        // datetime.
        assertEquals("success 0", outcome(api.rejectCall(RejectAnswerBody(7, "u1"))))
        StandIn.serve("web/v2/scheme/add_customized", """{"code":"-10040","error":"disabled"}""")
        assertEquals("code -10040 disabled", outcome(api.addCustomizedHome(RequestBody.UploadMyHomeCustom())))
        // Nothing is served for this call in this test, so it fails and onNetworkError receives
        // the fixed network message.
        assertEquals("network 网络异常，请检查网络", outcome(api.submitScore(RequestBody.AddScore())))
    }
}
