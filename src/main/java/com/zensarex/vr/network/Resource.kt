/*
 * Pairs a LoadState with optional data and keeps code, message and datetime private behind the
 * getters. The Factory builds the three usual states.
 */
package com.zensarex.vr.network

import app.locator.LoadState

/**
 * A call's state with its parsed result, as ResourceNull is for calls without one.
 */
data class Resource<out T>(
    val status: LoadState,
    val data: T? = null,
    private val code: String = "",
    private val message: String = "",
    private val datetime: String = "0"
) {

    fun getResultCode() = code

    fun getResultDatetime() = datetime

    fun getResultMessage() = message

    companion object Factory {

        fun <T> loading(): Resource<T> = Resource(LoadState.LOADING)

        /**
         * A success leaves code and message empty. Its datetime defaults to "0" when none is
         * given.
         */
        fun <T> success(data: T, datetime: String = "0") = Resource(LoadState.SUCCESS, data, datetime = datetime)

        /**
         * An error always carries null data, and its code defaults to empty.
         */
        fun <T> error(code: String = "", msg: String): Resource<T> = Resource(LoadState.ERROR, null, code, msg)
    }
}
