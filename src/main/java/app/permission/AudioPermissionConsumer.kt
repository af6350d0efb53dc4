/*
 * Handles the single combined result of an RxPermissions request for storage and audio by
 * reporting grant or denial to the caller's callback. On denial it also offers a dialog that leads
 * to this app's system settings page.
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
 * 读写内存 和 录音权限回调
 *
 */
class AudioPermissionConsumer(
        private val callback: SimplePermissionCallback,
        private val activity: FragmentActivity) : Consumer<Boolean> {

    override fun accept(granted: Boolean?) {
        // A null result throws here instead of counting as a denial.
        if (granted!!) {
            callback.onGranted()
        } else {
            // onDenied runs before the dialog appears, and with SimplePermissionCallback it does
            // nothing unless overridden.
            callback.onDenied()
            showSettingsDialog(activity, "开启录音权限", "取消", "设置", object : SettingsDialogAdapter() {
                override fun onConfirm() {
                    openAppSettings(activity, settingsRequestCode)
                }
            })
        }
    }
}
