/*
 * Encodes a bitmap as JPEG, lowering the quality by 10 on each retry until the bytes fit within
 * maxSizeKb or the quality reaches 0.
 */
package app.ui2

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapCompressor {
    /**
     * 压缩图片
     */
    fun compress(bitmap: Bitmap?, maxSizeKb: Int, quality: Int = 100): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        var bytes = baos.toByteArray()

        // 按体积压缩
        return if (bytes.size > maxSizeKb * 1024 && quality > 0) {

            // 重复压缩
            compress(bitmap, maxSizeKb, maxOf(quality - 10, 0))
        } else bytes
    }
}
