/*
 * Passes a Glide bitmap load result to an optional ImageLoaderListener. The listener gets the
 * bitmap on success and a new Throwable on failure; clearing does nothing.
 */
package app.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener

class BitmapTarget(private val listener: ImageLoaderListener?) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        listener?.onLoadComplete(resource)
    }

    /**
     * The bitmap is not stored here, so there is nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        listener?.onLoadFailed(Throwable(""))
    }
}
