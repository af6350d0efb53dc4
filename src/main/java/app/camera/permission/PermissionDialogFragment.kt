package app.camera.permission

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.media.R

/**
 * Both buttons act through parentFragment, so when there is no parent, neither does anything
 * beyond closing the dialog.
 */
class PermissionDialogFragment : DialogFragment() {
    override fun onCreateDialog(bundle: Bundle?): AlertDialog {
        return AlertDialog.Builder(activity)
                .setMessage(R.string.permission_request)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    // After asking for permission ask again
                    parentFragment?.requestPermissions(CameraPermissions.permissions, CameraPermissions.requestCode)
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    // If the use denies the permission then exit the app
                    parentFragment?.activity?.finish()
                }.create()
    }
}
