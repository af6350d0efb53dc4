/*
 * Discards the page's reply to native-to-page notification calls.
 */
package com.zensarex.vr

import com.github.lzyzsd.jsbridge.CallBackFunction

object NotifyNoOpCallback : CallBackFunction {
    override fun onCallBack(data: String?) {
    }
}
