/*
 * Names the camera and audio permissions that are requested together under one request code.
 */
package app.camera.permission

import android.Manifest

object CameraPermissions {

    val requestCode = 1

    val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    )
}
