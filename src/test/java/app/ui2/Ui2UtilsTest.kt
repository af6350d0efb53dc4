/*
 * Robolectric tests with native graphics cover a set of UI helpers: an activity stack, a JPEG
 * compressor with a size limit in kilobytes, a QR encoder, a bucket URL builder, a query-string
 * parser, string joining helpers, an EventBus wrapper and a Context color extension. The
 * compressor and QR tests work on real bitmaps, and the QR output is read back with ZXing's
 * decoder. The stack test drives real Robolectric activities, so every finish() shows up in
 * isFinishing.
 */
package app.ui2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import kotlin.random.Random

class FirstActivity : Activity()
class SecondActivity : Activity()
class ThirdActivity : Activity()

/**
 * Native graphics mode gives Bitmap.compress real JPEG bytes and getPixels real pixels, which the
 * size and QR checks rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Ui2UtilsTest {

    @Test
    fun activityStackPopsFinishesAndFindsActivities() {
        val stack = ActivityStack()
        val (a, b, c) = listOf(FirstActivity::class.java, SecondActivity::class.java, ThirdActivity::class.java)
            .map { Robolectric.buildActivity(it).create().get() }
        listOf(a, b, c).forEach { stack.push(it) }
        assertEquals(c, stack.topActivity)
        // popUntil finishes and removes entries from the top until one of the given class is on
        // top: c goes, b becomes the top, a remains.
        stack.popUntil(SecondActivity::class.java)
        assertTrue(c.isFinishing)
        assertEquals(b, stack.topActivity)
        assertFalse(stack.hasActivity(ThirdActivity::class.java))
        assertTrue(stack.hasActivity(FirstActivity::class.java))

        stack.finishOthers(a)
        assertTrue(b.isFinishing)
        assertFalse(a.isFinishing)
        assertEquals(listOf(a), stack.stack.toList())

        stack.push(b)
        stack.popUntil(ThirdActivity::class.java) // no match: the stack empties
        assertNull(stack.topActivity)
        assertTrue(a.isFinishing)

        // A new activity is built because a, b and c are all finishing by now, so only d can show
        // that finishAll finishes what it removes.
        val d = Robolectric.buildActivity(FirstActivity::class.java).create().get()
        stack.push(d)
        stack.finishAll()
        assertTrue(d.isFinishing)
        assertTrue(stack.isEmpty())

        stack.push(b)
        stack.finishOthersOfClass(ThirdActivity::class.java) // not on the stack: none is kept
        assertTrue(stack.isEmpty())
        // finishAll on the already empty stack must not throw.
        stack.finishAll()
    }

    /**
     * The fixed seed 7 makes every call produce the same pixels, and random colours leave JPEG
     * little to squeeze, so the 400×400 image stays large even at high quality.
     */
    private fun noise(size: Int): Bitmap {
        val random = Random(7)
        val pixels = IntArray(size * size) { Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)) }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    private fun jpeg(bitmap: Bitmap, quality: Int) =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()

    @Test
    fun bitmapCompressorStaysUnderTheLimitInKilobytes() {
        val big = noise(400)
        // At quality 100 the noise image must be over 128 × 1024 = 131072 bytes, so the compressor
        // has to lower the quality to meet the limit.
        assertTrue(jpeg(big, 100).size > 128 * 1024)
        val bytes = BitmapCompressor.compress(big, 128)
        assertTrue(bytes.size in 1..128 * 1024)
        // A small image keeps the first pass, and an impossible limit ends with the quality-0 pass.
        val small = noise(20)
        assertArrayEquals(jpeg(small, 100), BitmapCompressor.compress(small, 128))
        assertArrayEquals(jpeg(big, 0), BitmapCompressor.compress(big, 1))
        assertEquals(0, BitmapCompressor.compress(null, 1).size)
    }

    @Test
    fun qrCodeEncodesReadableContent() {
        val bitmap = QrCodeEncoder.encode("https://www.vrdemo.example/s/42", 240, 240)!!
        // The ARGB pixels are read row by row with a stride of 240, turned into luminance,
        // binarized and decoded, so the round trip proves the encoded text.
        val pixels = IntArray(240 * 240).also { bitmap.getPixels(it, 0, 240, 0, 0, 240, 240) }
        val source = RGBLuminanceSource(240, 240, pixels)
        assertEquals("https://www.vrdemo.example/s/42", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        assertNull(QrCodeEncoder.encode("", 240, 240))
        assertNull(QrCodeEncoder.encode("x", -1, 240))
        assertNull(QrCodeEncoder.encode("x", 240, 0))
    }

    @Test
    fun bucketUrlAndUrlParams() {
        assertEquals("https://bkt.oss.example.com/a/b.jpg", BucketUrlBuilder.buildBucketUrl("bkt", "http://oss.example.com", "a/b.jpg"))
        assertEquals("https://bkt.oss.example.com/c.png", BucketUrlBuilder.buildBucketUrl("bkt", "https://oss.example.com", "c.png"))
        assertEquals("", BucketUrlBuilder.buildBucketUrl("bkt", "oss.example.com", "c.png"))

        // Values are percent-decoded as UTF-8, and the bare flag, the empty segment and a=b=c with
        // its two equals signs are all dropped, leaving only id and name.
        assertEquals(mapOf("id" to "7", "name" to "客厅"),
            UrlParamParser.parseParams("https://x.example/p?id=7&name=%E5%AE%A2%E5%8E%85&flag&&a=b=c"))
        assertNull(UrlParamParser.parseParams("https://x.example/p"))
        assertNull(UrlParamParser.parseParams(""))
        assertNull(UrlParamParser.parseParams(null))
        // A % without two hex digits after it makes the whole result null, not a partial map.
        assertNull(UrlParamParser.parseParams("https://x.example/p?off=50%"))
        // Pairs are split before decoding, so an encoded & and = stay inside the value.
        assertEquals(mapOf("q" to "a&b=c"), UrlParamParser.parseParams("https://x.example/p?q=a%26b%3Dc"))
    }

    @Test
    fun stringUtil2JoinsSkippingEmptyParts() {
        assertEquals("ab", StringUtil.newBuilder().append("a").append(null).append("").appendIf("b", true).appendIf("c", false).build())
        assertEquals("a1", StringUtil.join(arrayOf("a", null, "", 1)))
        // Keys and values pair up by index: a=1 is kept, b's null value drops that pair, c=3 is
        // kept and d has no value at all, so two pairs are joined with &.
        assertEquals("a=1&c=3", StringUtil.joinPairs(arrayOf("a", "b", "c", "d"), arrayOf(1, null, 3), "=", "&"))
        assertEquals("", StringUtil.joinPairs(arrayOf("a"), arrayOf(null), "=", "&"))
        assertEquals("a, b", StringUtil.joinWithSeparator(arrayOf("a", null, "b"), ", "))
        assertEquals("ab", StringUtil.joinWithSeparator(arrayOf("a", "b"), ""))
    }

    class Subscriber {
        val events = mutableListOf<String>()
        @Subscribe fun onEvent(event: String) { events += event }
    }

    @Test
    fun eventBusHelperRegistersOnce() {
        // Registering the same subscriber twice must neither throw nor deliver an event twice, and
        // unregistering twice must not throw; after that, posts no longer reach it.
        val subscriber = Subscriber()
        EventBusHelper.register(subscriber)
        EventBusHelper.register(subscriber)
        EventBusHelper.post("saved")
        EventBusHelper.unregister(subscriber)
        EventBusHelper.unregister(subscriber)
        EventBusHelper.post("ignored")
        assertEquals(listOf("saved"), subscriber.events)
    }

    @Test
    fun contextColor() {
        assertEquals(0xFF333333.toInt(), RuntimeEnvironment.getApplication().getMyColor(app.R.color._333333))
    }
}
