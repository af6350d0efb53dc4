/*
 * Checks that CallResources turns a Retrofit call into LiveData that starts at a loading value and
 * then settles on success or on an error carrying the reply's code and message. toResource covers
 * calls whose reply has a result, and toNullResource covers calls whose reply has only a code and
 * a datetime. Each test serves both replies before creating both LiveData values, then reads the
 * first value before awaiting the settled one.
 */
package app.locator

import backend.StandIn
import com.zensarex.vr.network.CollectionRequestBody
import com.zensarex.vr.network.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallResourcesTest {

    /**
     * A getter, so every use asks ServiceLocator again for the Robolectric application's locator
     * instead of keeping one from construction.
     */
    private val api get() = ServiceLocator.getLocator(RuntimeEnvironment.getApplication()).getApiService()

    @Test
    fun resultGoesFromLoadingToSuccessOrError() {
        StandIn.serve("web/progress/confirm_project?projectId=1", StandIn.ok("true"))
        StandIn.serve("web/progress/confirm_project?projectId=2", """{"code":"-10020","error":"kicked"}""")
        val ok = CallResources.toResource(api.confirmProject(1))
        val failed = CallResources.toResource(api.confirmProject(2))
        // The value is read before awaiting, which shows it is already loading when toResource
        // returns and no reply has been delivered yet.
        assertEquals(Resource.loading<Boolean>(), ok.value)
        assertEquals(Resource.success(true, "2024-05-06 07:08:09"), StandIn.await(ok) { it?.status != LoadState.LOADING })
        assertEquals(Resource.error<Boolean>("-10020", "kicked"), StandIn.await(failed) { it?.status != LoadState.LOADING })
    }

    @Test
    fun nullResultGoesFromLoadingToSuccessOrError() {
        StandIn.serve("web/goods/collection/del", """{"code":"10000","datetime":"2024-02-03"}""")
        StandIn.serve("web/designer/collect_designer", """{"code":"-1","error":"no"}""")
        val ok = CallResources.toNullResource(api.deleteGoodsCollection(CollectionRequestBody.GoodsCollectBody(1)))
        val failed = CallResources.toNullResource(api.collectDesigner(CollectionRequestBody.DesignerCollectBody(2)))
        assertEquals(ResourceNull.loading(), ok.value)
        assertEquals(ResourceNull.success("2024-02-03"), StandIn.await(ok) { it?.status != LoadState.LOADING })
        assertEquals(ResourceNull.error("-1", "no"), StandIn.await(failed) { it?.status != LoadState.LOADING })
    }
}
