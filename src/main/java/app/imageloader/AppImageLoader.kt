/*
 * Lets the Unicorn SDK load images through Glide. loadImage decodes the URI to a Bitmap
 * asynchronously and reports through BitmapTarget, ignoring width and height. loadImageSync always
 * returns null.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class AppImageLoader(context: Context) :
    UnicornImageLoader {

    /**
     * Using the application context ties Glide requests to the application's lifecycle instead of
     * an activity's.
     */
    private val appContext = context.applicationContext

    override fun loadImage(
        uri: String,
        width: Int,
        height: Int,
        loaderListener: ImageLoaderListener?
    ) {
        Glide.with(appContext)
            .asBitmap()
            .load(uri)
            .into(BitmapTarget(loaderListener))
    }

    override fun loadImageSync(uri: String, width: Int, height: Int): Bitmap? = null
}
