/*
 * Wraps one MediaFile for bus subscribers; of just calls the constructor.
 */
package app.media.model

/**
 * Posted on the EventBus when the media sheet has a file for its caller.
 */
data class MediaEvent(val file: MediaFile) {
    companion object {
        fun of(file: MediaFile) = MediaEvent(file)
    }
}
