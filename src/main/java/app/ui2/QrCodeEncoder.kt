package app.ui2

import android.graphics.Bitmap
import android.graphics.Color
import g.b.i0
import g.b.k_2
import i.k.c.w_2
import java.util.Hashtable

object QrCodeEncoder {


    /**
     * UTF-8, the highest error correction level H, margin 2, black on white.
     */
    fun encode(content: String?, width: Int, height: Int): Bitmap? {
        return encodeQrCode(content,width,height,"UTF-8","H","2",Color.BLACK,Color.WHITE)
    }
    /**
     * @param margin 0 最小值 1, 2, 3
     * @param errorCorrection 纠错率 L = 7 , M = 15 , Q = 25 , H = 30
     * @param charactor 字符串类型
     */
    fun encodeQrCode(content:String?, width:Int, height:Int, @i0 charactor:String?, @i0 errorCorrection:String?, @i0 margin:String?, @k_2 foregroudColor:Int, @k_2 backgroundColor:Int): Bitmap? {
        // A null or empty content, or a negative size, returns null instead of throwing.
        if(content.isNullOrEmpty()){
            return null
        }
        if(width < 0 || height < 0){
            return null
        }
        try{
            val hint = Hashtable<i.k.c.g_2, String?>()
            // A hint is set only when its value is non-empty, so the encoder's own default applies
            // otherwise.
            if (!charactor.isNullOrEmpty()) {
                hint[i.k.c.g_2.CHARACTER_SET] = charactor
            }
            if (!errorCorrection.isNullOrEmpty()) {
                hint[i.k.c.g_2.ERROR_CORRECTION] = errorCorrection
            }
            if (!margin.isNullOrEmpty()) {
                hint[i.k.c.g_2.MARGIN] = margin
            }
            val matrix = i.k.c.f0.b().b(content, i.k.c.a.QR_CODE, width, height, hint)
            val pixel = IntArray(width * height)
            // Pixels are row-major: pixel[i * width + j] is column j of row i, so the matrix is
            // read as (x = j, y = i).
            for (i in 0 until height) {
                for (j in 0 until width) {
                    if (matrix.e(j, i)) {
                        pixel[i * width + j] = foregroudColor
                    } else {
                        pixel[i * width + j] = backgroundColor
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixel, 0, width, 0, 0, width, height)
            return bitmap
        }catch (e: w_2 ){
            e.printStackTrace()
        }
        return null
    }

}
