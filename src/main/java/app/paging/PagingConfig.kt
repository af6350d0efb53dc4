/*
 * Builds a Paging PagedList.Config from one page size, deriving prefetch distance and first-load
 * size from it unless the caller passes its own values.
 */
package app.paging

import androidx.paging.PagedList

fun createConfig(pageSize: Int,
                 prefetchDistance: Int = pageSize,
                 enablePlaceholders: Boolean = true,
                 initialLoadSizeHint: Int = pageSize * 3,
                 maxSize: Int = Int.MAX_VALUE): PagedList.Config {
    // With pageSize 20 and all defaults, this prefetches 20 items ahead, loads 60 first, and caps
    // the list at Int.MAX_VALUE.
    return PagedList.Config
            .Builder()
            .setPageSize(pageSize)
            .setPrefetchDistance(prefetchDistance)
            .setEnablePlaceholders(enablePlaceholders)
            .setInitialLoadSizeHint(initialLoadSizeHint)
            .setMaxSize(maxSize)
            .build()
}
