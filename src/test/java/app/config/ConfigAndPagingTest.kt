/*
 * Checks ServerUrls' derived URLs for each base, its query string and full-URL building, and which
 * error codes require a new login. It also covers the paging config's defaults and the typed
 * Retrofit create helper.
 */
package app.config

import app.paging.createConfig
import app.util.create
import org.junit.Assert.*
import org.junit.Test
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

class ConfigAndPagingTest {

    @Test
    fun serverUrlsFollowTheBase() {
        // baseUrl is global, so the old value is restored in finally, even when an assertion
        // fails.
        val old = ServerUrls.baseUrl
        try {
            ServerUrls.baseUrl = ServerUrls.PORTAL_URL
            assertEquals("wss://portal.vrdemo.example", ServerUrls.getWsUrl())
            assertEquals("https://admin.vrdemo.example/", ServerUrls.getAdminUrl())
            assertEquals("https://vr.vrdemo.example/vr.html", ServerUrls.getVrUrl())
            assertEquals("https://portal.vrdemo.example/web/oss/get_sts", ServerUrls.OSS_STS_URL)
            ServerUrls.baseUrl = ServerUrls.TEST_PORTAL_URL
            assertEquals("ws://test.portal.vrdemo.example", ServerUrls.getWsUrl())
            assertEquals("https://test.admin.vrdemo.example/", ServerUrls.getAdminUrl())
            assertEquals("http://test.vr.vrdemo.example/vr.html", ServerUrls.getVrUrl())
            // A base that is neither the portal nor the test portal gets the dev VR page.
            ServerUrls.baseUrl = "http://localhost:8080/"
            assertEquals("http://dev.vr.vrdemo.example/vr.html", ServerUrls.getVrUrl())
        } finally {
            ServerUrls.baseUrl = old
        }
    }

    @Test
    fun queryStringLeavesOutNullValues() {
        // With no arguments only backUrl appears, and it defaults to true.
        assertEquals("?backUrl=true", ServerUrls.buildQueryString())
        // Null values are left out. The rest follow a fixed order: schemeId, groupId, backUrl,
        // roomId.
        assertEquals("?schemeId=5&groupId=g1&backUrl=false&roomId=9",
            ServerUrls.buildQueryString(schemeId = 5, groupId = "g1", backUrl = false, roomId = 9))
        // The full URL is getVrUrl followed by the query string, with vrType after schemeId and
        // token last.
        assertEquals(ServerUrls.getVrUrl() + "?schemeId=1&vrType=2&backUrl=true&token=t",
            ServerUrls.buildFullUrl(schemeId = 1, vrType = 2, token = "t"))
    }

    @Test
    fun reloginCodes() {
        // These four codes force a new login, while success, not logged in, kicked offline and
        // null do not.
        listOf(ErrorCodes.TOKEN_EXPIRED, ErrorCodes.ACCOUNT_DISABLED, ErrorCodes.TOKEN_REVOKED, ErrorCodes.DEVICE_LIMIT)
            .forEach { assertTrue(it, ErrorCodes.isReloginRequired(it)) }
        listOf(ErrorCodes.SUCCESS_CODE, ErrorCodes.NOT_LOGGED_IN, ErrorCodes.KICKED_OFFLINE, null)
            .forEach { assertFalse("$it", ErrorCodes.isReloginRequired(it)) }
    }

    @Test
    fun pagingConfigDefaultsFromPageSize() {
        val config = createConfig(20)
        // With pageSize 20, the prefetch distance is also 20, the initial load is 60 (three pages)
        // and there is no maximum size.
        assertEquals(listOf(20, 20, 60, Int.MAX_VALUE),
            listOf(config.pageSize, config.prefetchDistance, config.initialLoadSizeHint, config.maxSize))
        assertTrue(config.enablePlaceholders)
        // An explicit prefetchDistance overrides the pageSize default.
        assertEquals(5, createConfig(10, prefetchDistance = 5).prefetchDistance)
    }

    interface PingService {
        @GET("ping")
        fun ping(): Call<ResponseBody>
    }

    @Test
    fun typedLookupCreatesTheServiceOfItsType() {
        // The reified create<PingService>() builds a working proxy, whose request URL joins the
        // base with the @GET path.
        val service = Retrofit.Builder().baseUrl("http://localhost/").build().create<PingService>()
        assertEquals("http://localhost/ping", service.ping().request().url().toString())
    }
}
