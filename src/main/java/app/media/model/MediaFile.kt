/*
 * Pairs a path with its kind; create just calls the constructor, and Type holds only OTHER.
 */
package app.media.model

/**
 * A picked or captured file on this device; path is null when the capture gave none back.
 */
data class MediaFile(val path: String?, val type: Type) {
    enum class Type { OTHER }

    companion object {
        fun create(path: String?, type: Type) = MediaFile(path, type)
    }
}
