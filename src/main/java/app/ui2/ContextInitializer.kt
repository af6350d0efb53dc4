/*
 * Provides an init hook that takes a Context and has an empty body.
 */
package app.ui2

import android.content.Context

object ContextInitializer {
    fun init(context: Context) {
        // 空实现
    }
}
