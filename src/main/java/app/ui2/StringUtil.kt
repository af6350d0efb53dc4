/*
 * Builds strings from optional parts, dropping null and empty pieces. StringAppender collects text
 * through chained calls until build; join concatenates an array, while joinPairs and
 * joinWithSeparator put a separator after each kept item and then cut the final one off;
 * joinWithSeparator falls back to join for a null or empty separator.
 */
package app.ui2

object StringUtil {
    class StringAppender {
        /**
         * Starts empty, so build on an untouched appender gives "".
         */
        private var value: String = ""

        /**
         * Null or empty input is ignored and the same builder is returned, so calls can be
         * chained.
         */
        fun append(text: String?): StringAppender {
            if (!text.isNullOrEmpty()) {
                value = value + text
            }
            return this
        }

        /**
         * Appends only when the condition holds and the text is non-empty.
         */
        fun appendIf(text: String?, condition: Boolean): StringAppender {
            if (!text.isNullOrEmpty() && condition) {
                value = value + text
            }
            return this
        }

        fun build(): String {
            return value
        }
    }

    fun newBuilder(): StringAppender {
        return StringAppender()
    }

    /**
     * Null items, and items whose toString is empty, are skipped. A null array gives "".
     */
    fun join(fields: Array<Any?>?): String {
        // Example: ["a", null, "", 3] gives "a3".
        var value = ""
        fields?.let {
            for (field in fields) {
                if (field != null && field.toString().isNotEmpty()) {
                    value = value + field.toString()
                }
            }
        }

        return value
    }

    /**
     * @param fields  Array1
     * @param values  Array2
     * @param kvSeparator   字典类型的Key和value连接字符串
     * @param itemSeparator 字典类型的key - value之间的连接字符串
     */
    fun joinPairs(fields: Array<Any?>?, values: Array<Any?>?, kvSeparator: String?, itemSeparator: String?): String {
        // Pairs match by index; a missing value or a null or empty side skips the pair. Example:
        // fields [a, b, c], values [1, null], "=" and "&" build "a=1&", trimmed to "a=1".
        var value = ""
        // A null separator counts as empty.
        val kv = kvSeparator ?: ""
        val item = itemSeparator ?: ""

        fields?.let {
            for (i in fields.indices) {
                val field = fields[i]
                if (values != null && values.size > i) {
                    val fieldValue = values[i]
                    if (field != null && field.toString().isNotEmpty() && fieldValue != null && fieldValue.toString().isNotEmpty()) {
                        value += field.toString() + kv + fieldValue.toString() + item
                    }
                }
            }
        }

        // This removes the trailing item separator. max(0, …) keeps an empty result from giving a
        // negative end.
        value = value.substring(0, Math.max(0, value.length - item.length))

        return value
    }

    /**
     * 用给定的连接字符串连接两个或者多个字符串，拼接成一个新的字符串
     * @param separator 要使用的一个或者多个字符作为分隔符。
     * */
    fun joinWithSeparator(fields: Array<Any?>?, separator: String?): String {
        // An empty separator would make the trimming below a no-op, so it falls back to plain
        // concatenation. Example: ["a", null, "b"] with "," gives "a,b".
        if (separator.isNullOrEmpty()) {
            return join(fields)
        }

        var value = ""
        fields?.let {
            for (field in fields) {
                if (field != null && field.toString().isNotEmpty()) {
                    // Each kept item is followed by the separator, so exactly one trails at the
                    // end.
                    value += field.toString() + separator
                }
            }
        }

        // Example: ["a", "b"] with ", " builds "a, b, ", and cutting two characters leaves "a, b".
        value = value.substring(0, Math.max(0, value.length - separator.length))

        return value
    }
}
