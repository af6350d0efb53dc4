/*
 * Four factories build the states. Loading and loaded carry no message, empty maps to
 * LoadState.NO_MORE, and only error passes one on.
 */
package com.zensarex.vr.network

import app.locator.LoadState

/** A paged list's load state; msg carries the error's message. */
data class NetworkState(
    val status: LoadState,
    val msg: String? = null
) {
    companion object {
        fun loading() = NetworkState(LoadState.LOADING)

        fun loaded() = NetworkState(LoadState.SUCCESS)

        fun empty() = NetworkState(LoadState.NO_MORE)

        fun error(msg: String?) = NetworkState(LoadState.ERROR, msg)
    }
}
