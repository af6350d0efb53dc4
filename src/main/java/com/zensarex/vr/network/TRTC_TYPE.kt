/*
 * A single constant, log10, whose value property holds 10.
 */
package com.zensarex.vr.network

/** The kinds of call log; the server knows them by value. */
enum class TRTC_TYPE(val value: Int) {
    log10(10)
}
