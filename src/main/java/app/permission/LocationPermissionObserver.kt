/*
 * Observes the location permission result as a DisposableObserver instead of a Consumer, routing
 * each emitted value through handleResult. Grants go to the callback, while refusals notify the
 * callback and then offer a settings dialog.
 */
package app.permission

import androidx.fragment.app.FragmentActivity

import app.permission.PermissionHelper.SimplePermissionCallback
import app.permission.PermissionHelper.SettingsDialogAdapter
import app.permission.PermissionHelper.openAppSettings
import app.permission.PermissionHelper.permissionRequestCode
import app.permission.PermissionHelper.showSettingsDialog

import io.reactivex.observers.DisposableObserver

/**
 * 定位权限回调
 *
 */
class LocationPermissionObserver(
        private val callback: SimplePermissionCallback,
        private val activity: FragmentActivity) : DisposableObserver<Boolean>() {
    /**
     * RxPermissions emits one combined value per request, so this normally runs once.
     */
    override fun onNext(t: Boolean) {
        handleResult(t)
    }

    /**
     * Errors and completion are ignored, so a failed request reaches neither callback method.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}

    private fun handleResult(granted: Boolean) {
        if (granted) {
            callback.onGranted()
        } else {
            callback.onDenied()
            showSettingsDialog(activity, "定位权限被关闭,是否设置开启？", "取消", "设置", object : SettingsDialogAdapter() {
                override fun onConfirm() {
                    // This handler passes permissionRequestCode, not settingsRequestCode, so
                    // onActivityResult must match that code for location.
                    openAppSettings(activity, permissionRequestCode)
                }
            })
        }
    }
}
