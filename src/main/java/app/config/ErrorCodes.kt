/*
 * Holds the string codes the API returns and decides which of them call for a new login.
 */
package app.config

/**
 * API 返回错误码常量
 */
object ErrorCodes {
    /** 请求成功 */
    const val SUCCESS_CODE = "10000"

    const val NOT_LOGGED_IN = "-10000"

    const val TOKEN_EXPIRED = "-10010"

    const val KICKED_OFFLINE = "-10020"

    const val ACCOUNT_FROZEN = "-10030"

    const val ACCOUNT_DISABLED = "-10040"

    const val SESSION_INVALID = "-10050"

    const val TOKEN_REVOKED = "-10060"

    const val DEVICE_LIMIT = "-10070"

    /**
     * 判断错误码是否需要重新登录
     */
    fun isReloginRequired(code: String?): Boolean = when (code) {
        // Only these four give true; NOT_LOGGED_IN, KICKED_OFFLINE, ACCOUNT_FROZEN,
        // SESSION_INVALID, null and unknown codes all give false.
        TOKEN_EXPIRED, ACCOUNT_DISABLED, TOKEN_REVOKED, DEVICE_LIMIT -> true
        else -> false
    }
}
