/*
 * Sends one request through each service or repository that ServiceLocator hands out, while
 * StandIn's server answers a fixed path and query. The success helper serves the body and awaits
 * the first LiveData value that is no longer loading. It checks that the value succeeded with the
 * datetime that StandIn.ok's envelope carries, then returns the parsed data so each test can check
 * its shape.
 */
package app.locator

import androidx.lifecycle.LiveData
import backend.StandIn
import com.zensarex.vr.network.RequestBody
import com.zensarex.vr.network.Resource
import com.zensarex.vr.network.TrtcAuthInfoData
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each service through ServiceLocator: the call reaches its path (with its query) and the result is parsed. */
@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {

    private val locator = ServiceLocator.getLocator(RuntimeEnvironment.getApplication())

    /**
     * call is a lambda so the request starts only after the reply is served. res.data!! expects
     * every successful reply here to carry data, and each test serves a body that provides it.
     */
    private fun <T> success(path: String, result: String, call: () -> LiveData<Resource<T>>): T {
        StandIn.serve(path, StandIn.ok(result))
        val res = StandIn.await(call()) { it?.status != LoadState.LOADING }
        assertEquals(LoadState.SUCCESS, res.status)
        assertEquals("2024-05-06 07:08:09", res.getResultDatetime())
        return res.data!!
    }

    @Test
    fun apiClientKeepsTheRequestsHeaders() {
        StandIn.serve("ping", "pong")
        var sent: Request? = null
        // The test's interceptor runs after any interceptor the builder already holds, so it
        // records the request as they pass it on. The assertion shows that the Accept header set
        // on the request survives them.
        ApiClient.createHttpClientBuilder().addInterceptor { sent = it.request(); it.proceed(it.request()) }.build()
            .newCall(Request.Builder().url(StandIn.url + "ping").header("Accept", "text/plain").build()).execute().close()
        assertEquals("text/plain", sent!!.header("Accept"))
    }

    @Test
    fun payService() = assertEquals(2, success("web/payment/order/list_order?tradeId=7&paymentStage=2", "[{},{}]") {
        locator.getPayService().getPayHistory(7, 2) }.size)

    @Test
    fun goodsService() {
        success("web/goods/detail?skuId=5&tenantId=6", "{}") { locator.getGoodsService().getGoodsDetail(5, 6) }
    }

    @Test
    fun commentService() = assertEquals(listOf("good", "fast"), success("web/project/review/quick?roleType=0&level=3",
        """["good","fast"]""") { locator.getCommentService().listKeywords(3) })

    /**
     * getCustomers(1, 2, 10) takes status as its first argument, but status goes last in the
     * query, after pageNo 2 and pageSize 10.
     */
    @Test
    fun customerService() = assertEquals("Li", success("web/rtc/customer/get_list?pageNo=2&pageSize=10&status=1",
        """{"list":[{"id":4,"name":"Li"}]}""") { locator.getCustomerService().getCustomers(1, 2, 10) }.list!![0].name)

    @Test
    fun scoreTagRepository() = assertEquals(1, success("web/project/review/search", "[{}]") {
        locator.getScoreTagRepository().observeScoreTags(listOf(RequestBody.QueryTags())) }.size)

    @Test
    fun contractService() = assertEquals("https://contract/9", success("web/contract/get_contract_url?contractId=9",
        "\"https://contract/9\"") { locator.getContractService().getContractUrl(9) })

    /**
     * The expected value is a freshly built TrtcAuthInfoData, so this assertion relies on its
     * equals comparing all four parsed fields.
     */
    @Test
    fun trtcRepository() = assertEquals(TrtcAuthInfoData(1400, "u1", 7, "sig"), success("web/rtc/get_rtc_auth_info?schemeId=1&vrType=2",
        """{"sdkAppId":1400,"userId":"u1","roomId":7,"userSig":"sig"}""") { locator.getTrtcRepository().getAuthInfo(1, 2) })

    @Test
    fun decorateService() {
        success("web/scheme/search_scheme_by_id?id=1&vrType=2", "{}") { locator.getDecorateService().getSchemeDetail(1, 2) }
    }

    @Test
    fun homeService() {
        // buildMyHome answers a ResourceNull, so this test does not use success. It compares the
        // whole settled value, whose success holds the reply's datetime.
        StandIn.serve("web/scheme/my_house/add", """{"code":"10000","datetime":"2024-01-01"}""")
        val res = StandIn.await(locator.getHomeService().buildMyHome(RequestBody.BuildMyHomeRequestBody())) {
            it?.status != LoadState.LOADING }
        assertEquals(ResourceNull.success("2024-01-01"), res)
    }

    /**
     * Visibility.PUBLIC goes out as fileTypeCode=4, and only bucketName is checked.
     */
    @Test
    fun configRepository() = assertEquals("pub", success("web/oss/get_bucket?fileTypeCode=4",
        """{"bucketName":"pub","endpoint":"http://oss"}""") { locator.getConfigRepository().getOssConfig(Visibility.PUBLIC) }.bucketName)

    /**
     * With named arguments, pageIndex 2 becomes pageNo=2 in the query, ahead of pageSize=10.
     */
    @Test
    fun collectionRepository() = assertEquals(1, success("web/goods/collection/list?pageNo=2&pageSize=10",
        """{"list":[{}]}""") { locator.getCollectionRepository().getCollectedGoods(pageSize = 10, pageIndex = 2) }.list!!.size)

    @Test
    fun appUpdateService() {
        success("api/app/version/check", "{}") { locator.getAppUpdateService().getAppUpdate() }
    }

    /**
     * Served under admin-server/ rather than web/, like projectService. The result true parses to
     * a Boolean.
     */
    @Test
    fun userRepository() = assertEquals(true, success("admin-server/admin/user/login/chooseEnterprise?enterpriseId=3",
        "true") { locator.getUserRepository().chooseEnterprise(3) })

    @Test
    fun projectService() = assertEquals(1, success("admin-server/admin/project/get_construction_list?projectId=4",
        "[{}]") { locator.getProjectService().getDrawings(4) }.size)

    /**
     * The arguments 1, 2 and 3 map to userId, pageNo and pageSize, in that order.
     */
    @Test
    fun designerService() = assertEquals(3, success("web/designer/home_page/get_case_list?userId=1&pageNo=2&pageSize=3",
        """{"list":[{},{},{}]}""") { locator.getDesignerService().getDesignerCases(1, 2, 3) }.list!!.size)

    /**
     * An empty list still counts as success. The check is that list parses as present and empty,
     * not null.
     */
    @Test
    fun messageService() = assertEquals(0, success("web/msg/list?pageNo=1&pageSize=20", """{"list":[]}""") {
        locator.getMessageService().getMessagePage(1, 20) }.list!!.size)

    @Test
    fun addressRepository() = assertEquals(2, success("web/shipping/list_address", "[{},{}]") {
        locator.getAddressRepository().getAddressList() }.size)
}
