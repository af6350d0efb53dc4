/*
 * Serves journal pages of five items for a project and reads the Listing from
 * ProjectService.getRecords the way a scrolling list would. The first page loads on its own,
 * loadAround near the end asks for the next page, refresh starts again from page one, and retry
 * reloads a page that failed. Each test uses its own project id, so the paths served for one test
 * never answer the other.
 */
package app.remote.service

import app.locator.LoadState
import app.locator.ServiceLocator
import backend.StandIn
import com.zensarex.vr.network.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ProjectService.getRecords: the journal pages of a project, read as the list is read. */
@RunWith(RobolectricTestRunner::class)
class ListPageDataSourceTest {

    /**
     * Builds the page body from ids: ids 1 and 2 give a list of {"id":1} and {"id":2}. sort 0 and
     * pageSize 5 match the query that records() produces.
     */
    private fun servePage(project: Long, page: Int, vararg ids: Long) = StandIn.serve(
        "web/journal/v3/project_journal_list?projectId=$project&sort=0&pageNo=$page&pageSize=5",
        StandIn.ok("""{"list":[${ids.joinToString(",") { """{"id":$it}""" }}]}"""))

    private fun records(project: Long) =
        ServiceLocator.getLocator(RuntimeEnvironment.getApplication()).getProjectService().getRecords(project, 0, 5)

    @Test
    fun readsPageOneThenPageTwoAndRefreshStartsAgain() {
        servePage(1, 1, 1, 2, 3, 4, 5)
        servePage(1, 2, 6, 7, 8, 9, 10)
        val listing = records(1)
        val first = StandIn.await(listing.pagedList) { it?.size == 5 }
        assertEquals(NetworkState.loaded(), StandIn.await(listing.refreshState) { it?.status == LoadState.SUCCESS })
        // Index 4 is the last of the five items and lies within the prefetch distance, so page 2
        // is requested.
        first.loadAround(4)
        assertEquals((1L..10L).toList(), StandIn.await(listing.pagedList) { it?.size == 10 }.map { it.id })
        assertEquals(NetworkState.loaded(), StandIn.await(listing.networkState) { it?.status != LoadState.LOADING })

        servePage(1, 1, 9)
        listing.refresh()
        // refresh produces a new PagedList, so the wait is first for a different instance and then
        // for its single item.
        val again = StandIn.await(listing.pagedList) { it !== first }
        StandIn.waitFor { again.size == 1 }
        assertEquals(9L, again[0]!!.id)
    }

    @Test
    fun retryLoadsTheFailedPage() {
        servePage(2, 1, 1, 2, 3, 4, 5)
        val listing = records(2)
        // Page 2 of project 2 is not served yet, so the load triggered after index 4 fails with
        // the fixed network message.
        StandIn.await(listing.pagedList) { it?.size == 5 }.loadAround(4)
        assertEquals(NetworkState.error("网络异常，请检查网络"),
            StandIn.await(listing.networkState) { it?.status == LoadState.ERROR })
        // The error is posted before the page count rolls back: let the reply's thread end first.
        StandIn.waitFor { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }

        servePage(2, 2, 6)
        listing.retry()
        // Six items still leave the reader within the prefetch distance, so page 3 is asked for at
        // once, and its LOADING can replace SUCCESS before the main looper shows it: read the list.
        assertEquals(6L, StandIn.await(listing.pagedList) { it?.size == 6 }[5]!!.id)
    }
}
