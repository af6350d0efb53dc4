/*
 * Derives every server address from the mutable baseUrl. The socket, admin and VR getters compare
 * baseUrl by exact string match against the two portal constants, and any other value falls to a
 * fixed fallback address. adminUrl is computed from getAdminUrl() once, when the object is
 * initialised, so a later change to baseUrl does not update it. buildQueryString puts "?" in front
 * of StringUtil.joinPairs over seven fixed names and their values, joined with "=" and "&".
 * buildFullUrl appends getVrUrl(), that query string and then extra as given.
 */
package app.config

import app.ui2.StringUtil

object ServerUrls {
    const val PORTAL_URL = "https://portal.vrdemo.example/"
    const val TEST_PORTAL_URL = "https://test.portal.vrdemo.example/"

    const val SHORT_LINK_URL = "http://url.cn/5i1j8Lb"

    /**
     * The getter reads baseUrl on every access, so it follows later changes to baseUrl.
     */
    val OSS_STS_URL: String
        get() = baseUrl + "web/oss/get_sts"

    const val WEBSITE_URL = "https://www.vrdemo.example/"

    /**
     * The match is exact: a value that differs from a constant only by its trailing slash takes
     * the else branch in each getter.
     */
    var baseUrl: String = TEST_PORTAL_URL

    fun getWsUrl(): String {
        // For example, baseUrl = PORTAL_URL gives the secure wss address, and TEST_PORTAL_URL
        // gives plain ws.
        return when (baseUrl) {
            PORTAL_URL -> "wss://portal.vrdemo.example"
            TEST_PORTAL_URL -> "ws://test.portal.vrdemo.example"
            else -> "ws://203.0.113.10:18080"
        }
    }

    fun getAdminUrl(): String {
        return when (baseUrl) {
            PORTAL_URL -> "https://admin.vrdemo.example/"
            TEST_PORTAL_URL -> "https://test.admin.vrdemo.example/"
            else -> "http://203.0.113.10:18081"
        }
    }

    /** The admin server AdminClient uses; starts from getAdminUrl() and can be pointed elsewhere. */
    @JvmField
    var adminUrl: String = getAdminUrl()

    fun getVrUrl(): String {
        return when (baseUrl) {
            PORTAL_URL -> "https://vr.vrdemo.example/vr.html"
            TEST_PORTAL_URL -> "http://test.vr.vrdemo.example/vr.html"
            else -> "http://dev.vr.vrdemo.example/vr.html"
        }
    }

    /**
     * 构建 VR 页面的查询参数部分，返回 "?key=value&..." 格式。
     */
    fun buildQueryString(
        schemeId: Int? = null,
        vrType: Int? = null,
        workId: Long? = null,
        groupId: String? = null,
        backUrl: Boolean? = true,
        token: String? = null,
        roomId: Int? = null
    ): String = "?" + StringUtil.joinPairs(
        arrayOf("schemeId", "vrType", "workId", "groupId", "backUrl", "token", "roomId"),
        arrayOf(schemeId, vrType, workId, groupId, backUrl, token, roomId),
        "=",
        "&"
    )

    /**
     * 构建完整的 VR URL（基址 + 查询参数 + 原样追加的 extra）。
     */
    fun buildFullUrl(
        schemeId: Int? = null,
        vrType: Int? = null,
        workId: Long? = null,
        groupId: String? = null,
        backUrl: Boolean? = true,
        token: String? = null,
        roomId: Int? = null,
        extra: String? = null
    ): String = StringUtil.newBuilder()
        .append(getVrUrl())
        .append(buildQueryString(schemeId, vrType, workId, groupId, backUrl, token, roomId))
        .append(extra)
        .build()
}
