/*
 * Produces one image file for a caller and announces it on the default EventBus. takePhoto makes
 * the camera write into a fresh app file remembered in photoFile; pickFromGallery's choice is
 * copied into such a file by copyToFile. onActivityResult tells the two apart by request code,
 * posts the file's absolute path as a MediaEvent and closes the sheet.
 */
package app.capture.sheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.media.model.MediaEvent
import app.media.model.MediaFile
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Bottom sheet that takes a photo or picks one from the gallery and posts the file as a
 * MediaEvent on eventBus.
 */
open class BaseMediaSheetFragment : BottomSheetDialogFragment() {

    val eventBus: EventBus = EventBus.getDefault()

    /**
     * False when there are no arguments or the key is absent.
     */
    val videoEnabled: Boolean
        get() = arguments?.getBoolean(KEY_VIDEO_ENABLED) ?: false

    private var photoFile: File? = null

    fun takePhoto() {
        val file = newMediaFile(requireContext(), "jpg")
        photoFile = file
        // EXTRA_OUTPUT sends the full image into file, and the write grant lets the camera open
        // the FileProvider URI.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(requireContext(), file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    fun pickFromGallery() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled or failed request posts nothing and keeps the sheet open.
        if (resultCode != Activity.RESULT_OK) return
        // Unknown codes, a gallery answer without a URI, or content that cannot be opened give
        // null and return without posting.
        val file = when (requestCode) {
            REQUEST_TAKE_PHOTO -> photoFile
            REQUEST_GALLERY -> intent?.data?.let { copyToFile(it) }
            else -> null
        } ?: return
        eventBus.post(MediaEvent.of(MediaFile.create(file.absolutePath, MediaFile.Type.OTHER)))
        dialog?.dismiss()
    }

    /** The picked content copied into a file of the app, so the caller gets a plain path. */
    private fun copyToFile(uri: Uri): File? {
        val resolver = requireContext().contentResolver
        // A type with no known extension, or no type at all, gets jpg.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "jpg"
        val file = newMediaFile(requireContext(), ext)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        return file
    }

    companion object {
        const val KEY_VIDEO_ENABLED = "videoEnabled"
        const val REQUEST_TAKE_PHOTO = 1007
        const val REQUEST_GALLERY = 1008

        /** A new file in the app's media folder (res/xml/media_paths.xml shares it with the camera). */
        fun newMediaFile(context: Context, ext: String): File {
            val dir = File(context.filesDir, "media").apply { mkdirs() }
            return File(dir, "media_${System.currentTimeMillis()}.$ext")
        }

        /**
         * getUriForFile throws IllegalArgumentException for a file outside the provider's
         * configured paths.
         */
        fun uriOf(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
