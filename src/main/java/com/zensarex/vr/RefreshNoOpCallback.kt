/*
 * Discards the page's reply when native code asks it to refresh.
 */
package com.zensarex.vr

import com.github.lzyzsd.jsbridge.CallBackFunction

object RefreshNoOpCallback : CallBackFunction {
    override fun onCallBack(data: String?) {
    }
}
