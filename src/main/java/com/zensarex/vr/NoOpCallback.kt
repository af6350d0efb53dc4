/*
 * Bridge reply handler that ignores whatever the page sends back.
 */
package com.zensarex.vr

import com.github.lzyzsd.jsbridge.CallBackFunction

object NoOpCallback : CallBackFunction {
    override fun onCallBack(data: String?) {
    }
}
