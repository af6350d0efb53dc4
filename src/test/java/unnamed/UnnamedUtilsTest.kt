/*
 * Checks the logging bridge and the number, string, URL and HTML helpers in package unnamed. A
 * Proxy that implements LogUtil.LogPrinter captures LogUtil output and records "method tag
 * content" for each call. LogUtil keeps printer, tag and infoEnabled as shared static state, so
 * resetLogUtil puts them back after every test. With no printer set, the tests read Robolectric's
 * ShadowLog instead, and System.out is swapped for a buffer to see console output byte for byte.
 */
package unnamed

import android.util.Log
import app.ui2.LogUtil
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.Proxy
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class UnnamedUtilsTest {
    /**
     * Entries in call order; each test starts with an empty list because JUnit makes a new
     * instance per test.
     */
    private val logged = mutableListOf<String>()

    /** A printer that records "method tag content" for each call. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogUtil.LogPrinter::class.java)) { _, m, args ->
        logged += "${m.name} ${args[0]} ${args[1]}"
        // Returns null, which suits the printer's void methods. The test assumes every method
        // takes the tag, then the content, as args[0] and args[1].
        null
    } as LogUtil.LogPrinter

    @After
    fun resetLogUtil() {
        // Put back after each test, since the next test would otherwise inherit them from the
        // shared static state.
        LogUtil.printer = null
        LogUtil.tag = ""
        LogUtil.infoEnabled = true
    }

    @Test
    fun printIfPresentLogsWithCallerThroughLogUtil() {
        LogUtil.printer = printer
        LogUtil.tag = "VR"
        // The tag becomes "VR:" followed by the calling class, method and line as (L:n), then the
        // message follows. A null message logs nothing, so only one entry is expected.
        LogUtils.printIfPresent("request sent")
        LogUtils.printIfPresent(null)
        assertEquals(1, logged.size)
        assertTrue(logged[0], logged[0].matches(Regex(
            "info VR:UnnamedUtilsTest\\.printIfPresentLogsWithCallerThroughLogUtil\\(L:\\d+\\) request sent")))
        // printIfPresent logs at info level, so turning infoEnabled off mutes it.
        LogUtil.infoEnabled = false
        LogUtils.printIfPresent("muted")
        assertEquals(1, logged.size)
    }

    @Test
    fun logUtilLevelsReachTheirPrinterMethods() {
        LogUtil.printer = printer
        // Each level reaches the printer method of the same name, with the content as the last
        // word.
        LogUtil.error("e")
        LogUtil.warn("w")
        LogUtil.debug("d")
        LogUtil.verbose("v")
        assertEquals(listOf("error", "warn", "debug", "verbose"), logged.map { it.substringBefore(' ') })
        assertEquals(listOf("e", "w", "d", "v"), logged.map { it.substringAfterLast(' ') })
        // Without a printer, info is dropped entirely, while wtf still reaches android.util.Log at
        // ASSERT level.
        LogUtil.printer = null
        LogUtil.info("dropped")
        LogUtil.wtf("boom")
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ASSERT && it.msg == "boom" })
        assertFalse(ShadowLog.getLogs().any { it.msg == "dropped" })
    }

    @Test
    fun consolePrinterPrintsWithoutNewline() {
        val out = ByteArrayOutputStream()
        val old = System.out
        // autoflush makes sure everything printed is in the buffer before the check.
        System.setOut(PrintStream(out, true))
        // finally restores the real System.out even if a print throws, so later tests still print
        // to the console.
        try {
            printInt(42)
            printText("件")
        } finally {
            System.setOut(old)
        }
        // There is no separator or newline between the two prints, and the multibyte character
        // comes back intact.
        assertEquals("42件", out.toString())
    }

    @Test
    fun numberComparisons() {
        // isNullOrZero holds for null and Int 0 but is false for Long 0L.
        assertTrue(null.isNullOrZero())
        assertTrue(0.isNullOrZero())
        assertFalse(0L.isNullOrZero())
        // isGreaterThan compares an Int with a Double by value, and a null receiver gives false.
        assertTrue(5 isGreaterThan 4.9)
        assertFalse(4.9 isGreaterThan 5)
        assertFalse(BigDecimal.TEN isGreaterThan 1)
        assertFalse(null isGreaterThan 1)
        // isPositive works on Float and Long alike.
        assertTrue(0.5f.isPositive())
        assertFalse((-1L).isPositive())
    }

    @Test
    fun numberFormats() {
        // formatMillions divides by 1,000,000 and drops trailing zeros: 1500000 gives "1.5",
        // 2000000L gives "2" and null gives "0".
        assertEquals("1.5", 1500000.formatMillions())
        assertEquals("2", 2000000L.formatMillions())
        assertEquals("0", null.formatMillions())
        // The floor variant cuts instead of rounding: 1239999 is 1.239999 million and gives
        // "1.23", not "1.24".
        assertEquals("1.23", 1239999.formatMillionsFloor())
        // formatPercent divides by 100: 1234 gives "12.34", and 1200 gives "12" with no trailing
        // zeros.
        assertEquals("12.34", 1234.formatPercent())
        assertEquals("12", 1200.formatPercent())
        // formatTenThousands divides by 10,000 the same way: 15000 gives "1.5" and 30000 gives
        // "3".
        assertEquals("1.5", 15000.formatTenThousands())
        assertEquals("3", 30000.formatTenThousands())
        // 0.12345 times 100 is 12.345, which comes out as 12; zero and null both give 0.
        assertEquals(12L, 0.12345.toLongPercent())
        assertEquals(0L, 0.toLongPercent())
        assertEquals(0L, null.toLongPercent())
    }

    @Test
    fun fileNamesAndMobileNumbers() {
        // fileNameOf keeps what follows the last slash, returns the whole string when there is no
        // slash, and gives null for null.
        assertEquals("c.jpg", "/a/b/c.jpg".fileNameOf())
        assertEquals("plain", "plain".fileNameOf())
        assertNull(null.fileNameOf())
        // isMobileNumber needs 11 digits with a leading 1; a leading 2 or only 10 digits fail, and
        // null is false.
        assertTrue("13812345678".isMobileNumber)
        assertFalse("23812345678".isMobileNumber)
        assertFalse("1381234567".isMobileNumber)
        assertFalse(null.isMobileNumber)
        // A mobile number keeps its first three and last four digits, with the middle four
        // starred; other strings such as "0571-8888" come back unchanged.
        assertEquals("138****5678", "13812345678".maskPhoneNumber)
        assertEquals("0571-8888", "0571-8888".maskPhoneNumber)
    }

    @Test
    fun imageResizeSuffixes() {
        val url = "https://img.shop.example/a.jpg"
        // Sizes are multiplied by the scale, so 300x200 at 2 gives 600x400. The resize uses the
        // larger requested side (width here, height in the next case), and the crop cuts the
        // scaled box from the centre. Scale defaults to 1.
        assertEquals("$url?x-oss-process=image/resize,w_600/crop,w_600,h_400,g_center", url.resizeImageUrl(300f, 200f, 2f))
        assertEquals("$url?x-oss-process=image/resize,h_200/crop,w_100,h_200,g_center", url.resizeImageUrl(100f, 200f))
        // A video file and a different host are returned without a suffix.
        assertEquals("https://img.shop.example/v.mp4", "https://img.shop.example/v.mp4".resizeImageUrl(100f, 100f))
        assertEquals("https://simg.shop.example/a.jpg", "https://simg.shop.example/a.jpg".resizeImageUrl(100f, 100f))
        // Fixed-height variants, each with p_70: 600 for resizeImageHeight, 800 for toLargeImage
        // and 200 for toThumbnail.
        assertEquals("$url?x-oss-process=image/resize,h_600,p_70", url.resizeImageHeight())
        assertEquals("$url?x-oss-process=image/resize,h_800,p_70", url.toLargeImage())
        assertEquals("$url?x-oss-process=image/resize,h_200,p_70", url.toThumbnail())
        // toThumbnail also leaves other hosts alone, and it treats an upper-case MP4 extension as
        // video too.
        assertEquals("https://other.example/a.jpg", "https://other.example/a.jpg".toThumbnail())
        assertEquals("https://img.shop.example/v.MP4", "https://img.shop.example/v.MP4".toThumbnail())
    }

    @Test
    fun parsingAndHtml() {
        // Parsing falls back to 0 or null on text that is not a number and on null. parseIntOrNull
        // rejects a decimal, and the Long parser takes values past Int range such as 9000000000.
        assertEquals(12, "12".parseIntOrZero())
        assertEquals(0, "x".parseIntOrZero())
        assertEquals(0, null.parseIntOrZero())
        assertNull("1.5".parseIntOrNull())
        assertEquals(9_000_000_000L, "9000000000".parseLongOrZero())
        assertNull("x".parseLongOrNull())
        // wrapHtml puts the body after a head that holds a viewport meta tag. A null input is
        // written in as the text "null" instead of giving null.
        val html = "<p>x</p>".wrapHtml()!!
        assertTrue(html.startsWith("<html><head><meta name=\"viewport\""))
        assertTrue(html.endsWith("<body><p>x</p></body></html>"))
        assertTrue(null.wrapHtml()!!.contains("<body>null</body>"))
    }
}
