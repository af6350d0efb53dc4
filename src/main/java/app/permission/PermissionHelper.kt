/*
 * Groups the runtime-permission requests, one helper per permission set, each creating an
 * RxPermissions instance for the activity and handing the combined result to a matching handler
 * class. Those handlers call back into openAppSettings and showSettingsDialog here, so denial
 * handling is shared. The callback and dialog listener types, with their no-op base classes, are
 * declared here as well. Both request codes are mutable fields of this singleton, read by every
 * handler when it opens settings.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 权限申请 帮助类
 *
 */
object PermissionHelper {
    /**
     * Global and writable: changing either code affects every later settings launch made by the
     * handlers.
     */
    var settingsRequestCode = 1000
    var permissionRequestCode = 2000

    /**
     * 跳转到设置
     *
     * @param context Context
     * @param requestCode 请求码
     */
    fun openAppSettings(context: Context, requestCode: Int) {
        // The package URI points the system details screen at this app rather than the settings
        // list.
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        // A non-Activity context opens nothing, since startActivityForResult needs an Activity.
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 请求 读写内存 和 录音权限
     *
     * @param activity FragmentActivity
     * @param listener PermissionCallback
     */
    @SuppressLint("CheckResult")
    fun requestStorageAndAudio(activity: FragmentActivity, listener: SimplePermissionCallback) {
        // RxPermissions emits true only when every listed permission is granted; the returned
        // Disposable is not kept, hence the CheckResult suppression.
        RxPermissions(activity)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                )
                .subscribe(AudioPermissionConsumer(listener, activity))
    }


    /**
     * 请求 读写内存 和 相机权限
     *
     * @param activity FragmentActivity
     * @param listener PermissionCallback
     */
    @SuppressLint("CheckResult")
    fun requestStorageAndCamera(activity: FragmentActivity, listener: SimplePermissionCallback) {
        RxPermissions(activity)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(CameraPermissionConsumer(listener, activity))
    }


    /**
     * 请求 定位权限
     *
     * @param activity FragmentActivity
     * @param listener PermissionCallback
     */
    fun requestLocation(activity: FragmentActivity, listener: SimplePermissionCallback) {
        // subscribe with an Observer returns nothing, so no CheckResult suppression is needed
        // here.
        RxPermissions(activity)
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe(LocationPermissionObserver(listener, activity))
    }

    /**
     * 请求 电话状态权限
     *
     * @param activity FragmentActivity
     * @param listener PermissionCallback
     */
    @SuppressLint("CheckResult")
    fun requestPhoneState(activity: FragmentActivity, listener: SimplePermissionCallback) {
        // Only READ_PHONE_STATE is requested, so the handler's Boolean reflects just that one
        // permission.
        RxPermissions(activity)
                .request(
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(PhoneStatePermissionConsumer(listener, activity))
    }

    /**
     * 请求 读写存储 权限
     *
     * @param activity FragmentActivity
     * @param listener PermissionCallback
     */
    @SuppressLint("CheckResult")
    fun requestStorage(activity: FragmentActivity, listener: SimplePermissionCallback) {
        // Read and write storage are asked together and reported as one result.
        RxPermissions(activity)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(StoragePermissionConsumer(listener, activity))
    }

    /**
     * 请求 读写存储 和 读写手机状态 权限
     *
     * @param activity FragmentActivity
     * @param listener PermissionCallback
     */
    @SuppressLint("CheckResult")
    fun requestStoragePhoneState(activity: FragmentActivity, listener: SimplePermissionCallback) {
        // All three permissions must be granted for the handler to receive true.
        RxPermissions(activity)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(StoragePhoneStatePermissionConsumer(listener, activity))

    }

    /**
     * 权限回调，拒绝时默认不处理
     */
    abstract class SimplePermissionCallback : PermissionCallback {
        /**
         * Lets callers implement only onGranted; refusal is then silent apart from the settings
         * dialog the handlers show.
         */
        override fun onDenied() {}
    }

    /**
     * 权限回调
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * 设置权限对话框回调
     */
    interface SettingsDialogListener {
        fun onConfirm()
        fun onCancel()
        fun onDismiss()
    }

    /**
     * Leaves only onConfirm to implement, which is how every handler uses it to open settings.
     */
    abstract class SettingsDialogAdapter : SettingsDialogListener {
        override fun onCancel() {
        }

        override fun onDismiss() {
        }
    }

    private class CancelClickListener(private val listener: SettingsDialogListener) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // The dialog is cancelled before the listener runs, so onCancel fires after it closes.
            dialog.cancel()
            listener.onCancel()
        }
    }

    private class ConfirmClickListener(private val listener: SettingsDialogListener) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Closing first means the settings screen opens over an already closed dialog.
            dialog.cancel()
            listener.onConfirm()
        }
    }

    /**
     * 显示去设置对话框
     *
     * @param context Context
     */
    fun showSettingsDialog(context: Context, title: String, negativeTxt: String, positiveTxt: String, listener: SettingsDialogListener) {
        val builder = AlertDialog.Builder(context)
        // Being cancelable, back or an outside tap closes the dialog without calling either
        // listener method.
        builder.setTitle(title)
                .setCancelable(true)
                .setNegativeButton(negativeTxt, CancelClickListener(listener))
                .setPositiveButton(positiveTxt, ConfirmClickListener(listener))
        val dialog = builder.create()
        // getButton only returns the buttons after show(), so colouring must follow it.
        dialog.show()
        //修改"取消"的文字颜色
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#333333"))
        //修改"设置"的文字颜色
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#D8364A"))
    }
}
