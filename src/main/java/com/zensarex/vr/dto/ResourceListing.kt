package com.zensarex.vr.dto

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.zensarex.vr.network.NetworkState

/** A paged list with its load states and the actions that restart or repeat a load. */
data class ResourceListing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
