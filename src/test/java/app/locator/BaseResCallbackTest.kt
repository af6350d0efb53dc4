/*
 * Calls getContractUrl against a reply registered with StandIn.serve and records which
 * BaseResCallback branch fires as one string. The test then checks a success, two code errors, a
 * missing result, no reply and an unparsable body.
 */
package app.locator

import backend.StandIn
import com.zensarex.vr.dto.BaseRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call

@RunWith(RobolectricTestRunner::class)
class BaseResCallbackTest {

    private fun outcome(id: Long, reply: String?): String {
        // A null reply registers nothing for that path, and the call ends up in the network
        // branch.
        reply?.let { StandIn.serve("web/contract/get_contract_url?contractId=$id", it) }
        var got: String? = null
        ServiceLocator.getLocator(RuntimeEnvironment.getApplication()).getApiService().getContractUrl(id)
            .enqueue(object : BaseResCallback<String>() {
                override fun onSuccess(call: Call<BaseRes<String>>, data: String, datetime: String) {
                    got = "success $data $datetime"
                }

                override fun onCodeError(call: Call<BaseRes<String>>, code: String, msg: String) {
                    got = "code $code $msg"
                }

                override fun onNetworkError(call: Call<BaseRes<String>>, msg: String) {
                    got = "network $msg"
                }
            })
        // The callback runs asynchronously, so the test waits until got has been set.
        StandIn.waitFor { got != null }
        return got!!
    }

    @Test
    fun repliesGoToTheirBranches() {
        // Code 10000 with a result succeeds, and datetime reads 0 when the reply carries none.
        assertEquals("success u 0", outcome(1, """{"code":"10000","result":"u"}"""))
        // Code 10000 with no result goes to onCodeError with its own message instead of onSuccess.
        assertEquals("code 10000 result返回了null", outcome(2, """{"code":"10000"}"""))
        assertEquals("code -10010 expired", outcome(3, """{"code":"-10010","error":"expired"}"""))
        // Other codes pass on the server's error, or a default message when the reply has none.
        assertEquals("code -1 出了一点小差，请稍后重试", outcome(4, """{"code":"-1"}"""))
        assertEquals("network 网络异常，请检查网络", outcome(5, null))
        // An unparsable body counts as a network error, the same as no reply.
        assertEquals("network 网络异常，请检查网络", outcome(6, "not json"))
    }
}
