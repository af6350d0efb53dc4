/*
 * Builds a bottom sheet that offers photo capture, optional video recording and gallery picking,
 * and starts each one only after PermissionHelper reports the matching permissions granted. The
 * video row appears only when videoEnabled is set. It launches CameraActivity for a result, and
 * the path that comes back is wrapped as a MediaFile of type OTHER and posted on the event bus
 * before the sheet closes.
 */
package app.capture.sheet

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.media.R
import app.media.model.MediaEvent
import app.media.model.MediaFile
import app.permission.PermissionHelper
import app.permission.PermissionHelper.SimplePermissionCallback
import com.video.CameraActivity

class CaptureSheetFragment : BaseMediaSheetFragment() {

    /**
     * A result for request 1009 posts an event only when a path came back; backing out of the
     * capture leaves the sheet open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Result of the video capture started from this sheet
        if (requestCode == 1009) {
            val filePath = intent?.getStringExtra(CameraActivity.VIDEO_FILE_PATH) ?: return
            eventBus.post(MediaEvent.of(MediaFile.create(filePath, MediaFile.Type.OTHER)))
            // Closing the sheet after posting ends the pick flow once a recording comes back.
            dialog?.dismiss()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // The view is inflated with a null parent because the dialog receives it through
        // setContentView at the end.
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.bottom_sheet_photo, null, false)

        val tvTakePhoto = contentView.findViewById<TextView>(R.id.tv_tack_photo)
        val tvTakeVideo = contentView.findViewById<TextView>(R.id.tv_tack_video)
        val lineVideo = contentView.findViewById<View>(R.id.line_video)
        val tvFromGallery = contentView.findViewById<TextView>(R.id.tv_from_gallery)

        tvTakePhoto.setOnClickListener {
            // Photo capture asks for storage and camera, while the gallery row below asks for
            // storage alone.
            PermissionHelper.requestStorageAndCamera(activity!!, object : SimplePermissionCallback() {
                override fun onGranted() {
                    takePhoto()
                }
            })
        }

        if (videoEnabled) {
            tvTakeVideo.visibility = View.VISIBLE
            lineVideo.visibility = View.VISIBLE
            tvTakeVideo.setOnClickListener {
                PermissionHelper.requestStorageAndCamera(activity!!, object : SimplePermissionCallback() {
                    override fun onGranted() {
                        // Request code 1009 ties this launch to the branch in onActivityResult
                        // that reads the video path.
                        startActivityForResult(Intent(context, CameraActivity::class.java), 1009)
                    }
                })
            }
        } else {
            // The divider is hidden together with the video row so that no stray line is left when
            // video is off.
            tvTakeVideo.visibility = View.GONE
            lineVideo.visibility = View.GONE
        }

        tvFromGallery.setOnClickListener {
            PermissionHelper.requestStorage(activity!!, object : SimplePermissionCallback() {
                override fun onGranted() {
                    pickFromGallery()
                }
            })
        }

        dialog.setContentView(contentView)
    }

    companion object {
        fun newInstance() = CaptureSheetFragment()
    }
}
