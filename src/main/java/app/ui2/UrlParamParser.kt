package app.ui2

import java.net.URLDecoder
import java.util.HashMap

object UrlParamParser {
    fun parseParams(url: String?): Map<String, String>? {
        // Keys and values are decoded after splitting, so an encoded "&" or "=" inside a value
        // stays in it. A malformed escape returns null.
        if(url.isNullOrEmpty()){
            return null
        }
        return try {
            if (url.contains("?")){
                val sub = url.substringAfter("?")
                val split = sub.split("&")
                val params = HashMap<String, String>()
                split.forEach {
                    it.takeIf { it.isNotEmpty() }?.let {
                        // Entries without exactly one "=" are dropped. A repeated key keeps its
                        // last value.
                        val subSplit = it.split("=")
                        if (subSplit.size == 2) {
                            params[URLDecoder.decode(subSplit[0], "UTF-8")] = URLDecoder.decode(subSplit[1], "UTF-8")
                        }
                    }
                }
                params
            }else{
                // A URL without "?" returns null, not an empty map.
                null
            }
        }catch (e: Exception) {
            null
        }
    }
}
