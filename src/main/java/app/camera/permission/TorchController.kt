/*
 * Switches the flash torch of the first camera the system lists on or off through CameraManager.
 * The camera id is picked once at construction, and both switch methods reuse it and only print
 * any CameraAccessException.
 */
package app.camera.permission

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build

class TorchController(val context: Context) {

    var cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Stays empty if no camera is listed or listing cameras throws CameraAccessException.
     */
    var cameraId: String = ""

    init {
        try {
            cameraId = cameraManager.cameraIdList.firstOrNull() ?: ""
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    fun disableTorch() {
        // setTorchMode exists only from API 23, so on older devices both methods do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode(cameraId, false)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    fun enableTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode(cameraId, true)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }
}
