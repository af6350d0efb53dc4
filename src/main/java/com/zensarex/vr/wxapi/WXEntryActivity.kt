/*
 * handleIntent passes WeChat's incoming intent to this activity's onReq or onResp. Of those, only
 * auth responses are forwarded, to WxChannelRegistrar.
 */
package com.zensarex.vr.wxapi

import android.app.Activity
import android.os.Bundle
import app.config2.AppKeys
import app.core.config.channel.wx.WxChannelRegistrar
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The activity WeChat calls back: hands a login response to the pending login, then finishes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WeChat API is created with the configured app id and reads the launching intent.
        WXAPIFactory.createWXAPI(this, AppKeys.wechatAppId, false).handleIntent(intent, this)
        // The activity finishes as soon as the intent is handled and never shows a screen of its
        // own.
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any other BaseResp subtype is dropped without notice.
        if (resp is SendAuth.Resp) {
            WxChannelRegistrar.onAuthResp(resp)
        }
    }
}
