/*
 * String helpers for file names, phone numbers, number parsing and image URL rewriting. Video
 * paths and URLs containing "simg.shop.example" pass through the image rewriters unchanged.
 */
package unnamed

import app.ui.video.isVideoFile

fun String?.fileNameOf(): String? {
    // With no slash, lastIndexOf gives -1, so the whole string is returned; "a/b.jpg" gives
    // "b.jpg".
    return this?.substring(this.lastIndexOf("/") + 1)
}

val String?.isMobileNumber get() = this.let {
    // Only the length and the leading "1" are checked; the other characters need not be digits.
    return@let !it.isNullOrEmpty() && it.length == 11 && it.startsWith("1")
}

// 调整图片尺寸
fun String?.resizeImageUrl(maxW: Float, maxH: Float, ratio : Float? = 1.0f): String? {
    if (isVideoFile(this))
        return this

    if (this == null || this.contains("simg.shop.example"))
        return this

    // A null ratio throws here. For maxW 300, maxH 200 and ratio 1.5 the target is 450x300, which
    // takes the width branch; equal sizes take the height branch.
    val targetW = ((maxW * ratio!!).toInt())
    val targetH = ((maxH * ratio).toInt())

    val imgStyle = if (targetW > targetH) {
        "resize,w_$targetW/crop,w_$targetW,h_$targetH,g_center"
    } else {
        "resize,h_$targetH/crop,w_$targetW,h_$targetH,g_center"
    }
    return "$this?x-oss-process=image/${imgStyle}"
}

fun String?.resizeImageHeight(height: Int = 600): String? {
    if (isVideoFile(this))
        return this

    if (this.isNullOrEmpty() || this.contains("simg.shop.example"))
        return this

    // Only URLs containing "shop.example" get the suffix; height 600 appends
    // "?x-oss-process=image/resize,h_600,p_70".
    return if (this != null && this.contains("shop.example")) {
        this + "?x-oss-process=image/resize,h_" + height + ",p_70"
    } else {
        this
    }
}

//大图
fun String?.toLargeImage(): String? {
    return resizeImageHeight(800)
}

//缩略图
fun String?.toThumbnail(): String? {
    return resizeImageHeight(200)
}

/**
 * Null input and text that is not a valid Int, including out-of-range values, give 0.
 */
fun String?.parseIntOrZero(): Int {
    return try {
        this?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        0
    }
}

fun String?.parseIntOrNull(): Int? {
    return try {
        this?.toInt()
    } catch (e: NumberFormatException) {
        null
    }
}

fun String?.parseLongOrZero(): Long {
    return try {
        this?.toLong() ?: 0L
    } catch (e: NumberFormatException) {
        0L
    }
}

fun String?.parseLongOrNull(): Long? {
    return try {
        this?.toLong()
    } catch (e: NumberFormatException) {
        null
    }
}

/**
 * 手机号中间4位隐藏
 * @see [isMobileNumber]
 */
val String?.maskPhoneNumber
    get() = if (isMobileNumber) this?.replaceRange(3, 7, "****") else this

fun String?.wrapHtml() : String? {
    // A null receiver is joined in as the text "null", so the result is never null.
    return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + this + "</body></html>"
}
