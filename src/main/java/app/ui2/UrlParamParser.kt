package app.ui2

import java.net.URLDecoder
import java.util.HashMap

object UrlParamParser {
    fun parseParams(url: String?): Map<String, String>? {
        // The whole URL is decoded before splitting, so an encoded "&" or "=" inside a value
        // becomes a separator.
        val urlDecode = URLDecoder.decode(url, "UTF-8")
        if(urlDecode.isNullOrEmpty()){
            return null
        }
        return try {
            if (urlDecode.contains("?")){
                val sub = urlDecode.substringAfter("?")
                val split = sub.split("&")
                val params = HashMap<String, String>()
                split.forEach { it ->
                    it.takeIf { it.isNotEmpty() }?.let {
                        // Entries without exactly one "=" are dropped. A repeated key keeps its
                        // last value.
                        val subSplit = it.split("=")
                        if (subSplit.size == 2) {
                            params[subSplit[0]] = subSplit[1]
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
