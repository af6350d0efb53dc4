/*
 * Lets a caller record a video into a file the app owns. onCreate creates an mp4 file, stores its
 * path in this activity's own intent and starts the system recorder writing to that file's
 * FileProvider URI; onActivityResult reads the path back and finishes.
 */
package com.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import app.capture.sheet.BaseMediaSheetFragment

/**
 * Video capture screen: records through the system's video capture into a file of the app and
 * returns its path as "videoFilePath"; backing out returns RESULT_CANCELED with no path.
 */
class CameraActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a restore the recorder was already launched, so no second file or recording is
        // started.
        if (savedInstanceState != null) return
        val file = BaseMediaSheetFragment.newMediaFile(this, "mp4")
        // Kept in the intent, so the path survives a recreation while the camera is open.
        intent.putExtra(VIDEO_FILE_PATH, file.absolutePath)
        val capture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, BaseMediaSheetFragment.uriOf(this, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(capture, REQUEST_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the recorder's answer is handled; any other result leaves the activity open.
        if (requestCode != REQUEST_VIDEO) return
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent().putExtra(VIDEO_FILE_PATH, intent.getStringExtra(VIDEO_FILE_PATH)))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        const val VIDEO_FILE_PATH = "videoFilePath"
        private const val REQUEST_VIDEO = 1
    }
}
