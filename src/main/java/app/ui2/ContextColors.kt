/*
 * Adds a Context shorthand that resolves a color resource through ContextCompat.
 */
package app.ui2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getMyColor(@ColorRes colorId: Int) =
    ContextCompat.getColor(this, colorId)
