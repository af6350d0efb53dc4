package app.call

import android.app.Application
import android.widget.Toast

object ToastUtils {
    /**
     * Shown with the application context, so it outlives the screen that asked for it.
     */
    fun show(msg: String) {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
        Toast.makeText(app, msg, Toast.LENGTH_SHORT).show()
    }
}
