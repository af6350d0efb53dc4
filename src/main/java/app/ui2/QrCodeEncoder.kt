/*
 * Renders text as a QR code Bitmap through ZXing. encode supplies UTF-8, error correction H, a
 * margin of 2 and black on white. encodeQrCode turns the resulting bit matrix into ARGB pixels. A
 * WriterException is printed and gives null.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Nullable
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.Hashtable

object QrCodeEncoder {


    fun encode(content: String?, width: Int, height: Int): Bitmap? {
        return encodeQrCode(content,width,height,"UTF-8","H","2",Color.BLACK,Color.WHITE)
    }
    /**
     * @param margin 0 最小值 1, 2, 3
     * @param errorCorrection 纠错率 L = 7 , M = 15 , Q = 25 , H = 30
     * @param charactor 字符串类型
     */
    fun encodeQrCode(content:String?, width:Int, height:Int, @Nullable charactor:String?, @Nullable errorCorrection:String?, @Nullable margin:String?, @ColorInt foregroudColor:Int, @ColorInt backgroundColor:Int): Bitmap? {
        // A null or empty content, or a zero or negative size, returns null instead of throwing.
        if(content.isNullOrEmpty()){
            return null
        }
        if(width <= 0 || height <= 0){
            return null
        }
        try{
            // Null or empty hint values are left out, so ZXing uses its own defaults for them.
            val hint = Hashtable<EncodeHintType, String?>()
            if (!charactor.isNullOrEmpty()) {
                hint[EncodeHintType.CHARACTER_SET] = charactor
            }
            if (!errorCorrection.isNullOrEmpty()) {
                hint[EncodeHintType.ERROR_CORRECTION] = errorCorrection
            }
            if (!margin.isNullOrEmpty()) {
                hint[EncodeHintType.MARGIN] = margin
            }
            val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hint)
            // The buffer is row-major: pixel (x=j, y=i) sits at i*width+j, so width 200 puts (5,3)
            // at index 605.
            val pixel = IntArray(width * height)
            for (i in 0 until height) {
                for (j in 0 until width) {
                    if (matrix.get(j, i)) {
                        pixel[i * width + j] = foregroudColor
                    } else {
                        pixel[i * width + j] = backgroundColor
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the buffer has no padding between rows.
            bitmap.setPixels(pixel, 0, width, 0, 0, width, height)
            return bitmap
        }catch (e: WriterException ){
            e.printStackTrace()
        }
        return null
    }

}
