/*
 * Receives the combined grant result for storage and camera, forwards it to the callback, and on
 * refusal asks whether to open the app's settings page, where the user can switch the permissions
 * on by hand.
 */
package app.permission

import androidx.fragment.app.FragmentActivity

import app.permission.PermissionHelper.SimplePermissionCallback
import app.permission.PermissionHelper.SettingsDialogAdapter
import app.permission.PermissionHelper.openAppSettings
import app.permission.PermissionHelper.settingsRequestCode
import app.permission.PermissionHelper.showSettingsDialog

import io.reactivex.functions.Consumer

/**
 * 读写内存 和 相机回调
 *
 */
class CameraPermissionConsumer(
        private val callback: SimplePermissionCallback,
        private val activity: FragmentActivity) : Consumer<Boolean> {
    override fun accept(granted: Boolean?) {
        // Only one Boolean arrives per request, so a partial grant reaches this branch as false.
        if (granted!!) {
            callback.onGranted()
        } else {
            callback.onDenied()
            showSettingsDialog(activity, "拍照 或 读写存储权限被关闭,是否设置开启？", "取消", "设置", object : SettingsDialogAdapter() {
                override fun onConfirm() {
                    // Settings opens with settingsRequestCode, so the activity's onActivityResult
                    // sees that code when the user comes back.
                    openAppSettings(activity, settingsRequestCode)
                }
            })
        }
    }
}
