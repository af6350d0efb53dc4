/*
 * Holds the app identifiers and keys for login, payment, push services and customer service as
 * compile-time constants, read as AppKeys.name. Being const, each value is inlined wherever it is
 * used.
 */
package app.config2

object AppKeys {

    // 微信appId
    const val wechatAppId = "YOUR_WECHAT_APP_ID"

    // 支付宝 appId
    const val alipayAppId = "YOUR_ALIPAY_APP_ID"

    // 阿里云推送APPKEY
    const val pushAppKey = "YOUR_PUSH_APP_KEY"

    // 小米推送AppId
    const val xiaomiAppId = "YOUR_XIAOMI_APP_ID"

    // 小米推送AppKey
    const val xiaomiAppKey = "YOUR_XIAOMI_APP_KEY"

    // OPPO推送AppKey
    const val oppoAppKey = "YOUR_OPPO_APP_KEY"

    // OPPO推送AppSecret
    const val oppoAppSecret = "YOUR_OPPO_APP_SECRET"

    // 魅族推送AppId
    const val meizuAppId = "YOUR_MEIZU_APP_ID"

    // 阿里云推送APPSECRET
    const val pushAppSecret = "YOUR_PUSH_APP_SECRET"

    const val pushAppSecretAlt = "YOUR_PUSH_APP_SECRET_ALT"

    // 七鱼客服AppKey
    const val qiyuAppKey = "YOUR_QIYU_APP_KEY"

}
