/*
 * Null-tolerant helpers on Number: sign and size checks, and formatters that divide by a fixed
 * scale and print the result with trailing zeros removed. A null receiver gives false, "0" or 0L.
 */
package unnamed

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

fun Number?.isNullOrZero() = this == null || this == 0

/**
 * The argument is converted to the receiver's type before comparing, so 5 isGreaterThan 4.9
 * compares 5 > 4 and is true. Types other than Long, Int, Double and Float give false.
 */
infix fun Number?.isGreaterThan(num: Number): Boolean {
    if (this == null) return false
    return when (this) {
        is Long -> this > num.toLong()
        is Int -> this > num.toInt()
        is Double -> this > num.toDouble()
        is Float -> this > num.toFloat()
        else -> false
    }
}

fun Number?.isPositive(): Boolean = when (this) {
    is Long -> this > 0L
    is Int -> this > 0
    is Double -> this > 0
    is Float -> this > 0
    else -> false
}

fun Number?.isNonZero() = !isNullOrZero()

/**
 * 格式化百万单位数字
 * @param fractionDigit 默认为6.
 * @see [formatTenThousands], [formatMillionsFloor], [formatPercent]
 */
fun Number?.formatMillions(fractionDigit: Int = 6): String {
    if (this == null) return "0"
    // Example: 1500000 formats as "1.500000", and stripping zeros gives "1.5"; 2000000 becomes
    // "2." and then "2".
    return String.format("%." + fractionDigit + "f", this.toDouble() / 1000000).run {
        if (this.indexOf(".") > 0)
            return@run replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "")
        this
    }
}

/**
 * 格式化百万单位数字
 * same as “0.##”，only keep 2 digit and no 0 remaining
 * @see [formatTenThousands], [formatMillions], [formatPercent]
 */
fun Number?.formatMillionsFloor(): String? {
    if (this == null) return "0"
    val originVal = this.toDouble()/1000000
    val format = DecimalFormat("0.##")
    // FLOOR rounds toward negative infinity: 1239000 gives 1.239 and prints "1.23", while -1234567
    // prints "-1.24".
    format.roundingMode = RoundingMode.FLOOR

    return format.format(originVal)
}

fun Number?.formatPercent(fractionDigits: Int? = 2): String {
    if (this == null) return "0"
    // A null digit count falls back to 2; 1234 prints "12.34" and 1200 prints "12".
    return String.format("%." + (fractionDigits ?: 2) + "f", this.toDouble() / 100).run {
        if (this.indexOf(".") > 0)
            return@run replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "")
        this
    }
}

/**
 * 格式化万单位数字
 * @see [formatMillions], [formatMillionsFloor], [formatPercent]
 */
fun Number?.formatTenThousands(): String {
    if (this == null) return "0"
    return String.format("%.2f", this.toDouble() / 10000).run {
        if (this.indexOf(".") > 0)
            return@run replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "")
        this
    }
}

fun Number?.toLongPercent(): Long {
    return this?.let {
        if (it == 0)
            return@let 0L
        val numberFormat = NumberFormat.getInstance()
        numberFormat.isGroupingUsed = false
        (numberFormat.format(it.toDouble() * 100)).let { percent ->
            if (percent.indexOf(".") > 0)
                // Digits after the separator are cut off, not rounded: 0.1234 gives "12.34" and
                // then 12.
                percent.substring(0, percent.indexOf(".")).toLong()
            else
                percent.toLong()
        }
    }?: 0L
}
