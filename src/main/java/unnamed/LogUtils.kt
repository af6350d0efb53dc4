/*
 * Passes a log message to LogUtil.info only when it is not null.
 */
package unnamed

import app.ui2.LogUtil

object LogUtils {
fun printIfPresent(log: String?) {
    log?.also {
        LogUtil.info(it)
    }
}
}
