/*
 * Shows short toasts from anywhere through a context set at startup; calling show before context
 * is set throws.
 */
package app.call

import android.content.Context
import android.widget.Toast

object ToastUtils {
    /** The application context, set once when the app starts. */
    lateinit var context: Context

    /**
     * Shown with the application context, so it outlives the screen that asked for it.
     */
    fun show(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
