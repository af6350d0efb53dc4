/*
 * Shows each DialogHelper dialog on an AppCompatActivity and checks its texts, its button colours
 * and which listener method each button reaches. It then covers the loading dialog fragment and
 * the camera permission dialog. Each dialog is taken as the latest one Robolectric saw shown, and
 * every click is followed by idling the main looper, because the dismiss only shows once queued
 * work runs. heard collects listener calls in order across a test, so one assertion at the end
 * checks every click.
 */
package app.ui2

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.call.DialogLoadingFragment
import app.camera.permission.CameraPermissions
import app.camera.permission.PermissionDialogFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val heard = mutableListOf<String>()
    /**
     * Records each callback by name, so both the order and the count of calls can be asserted.
     */
    private val listener = object : DialogHelper.Listener {
        override fun onPositive() { heard += "positive" }
        override fun onNegative() { heard += "negative" }
        override fun onNeutral() { heard += "neutral" }
    }
    /**
     * Opaque ARGB ints that the helpers are expected to give the negative and positive buttons.
     */
    private val grey = 0xFF333333.toInt()
    private val primary = 0xFFD8364A.toInt()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Cast to the AppCompat AlertDialog. The permission test casts to the platform AlertDialog
     * instead.
     */
    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Clicks [which] and checks the dialog closed. */
    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        idle()
        // Every button is expected to close its dialog, including buttons with no listener.
        assertFalse(isShowing)
    }

    @Test
    fun messageDialogColoursButtonsAndCallsListener() {
        DialogHelper.showMessage(activity, "删除此地址？", "取消", "删除", listener)
        val dialog = latest()
        assertEquals("删除此地址？", dialog.text(android.R.id.message))
        assertEquals(grey, dialog.getButton(BUTTON_NEGATIVE).currentTextColor)
        assertEquals(primary, dialog.getButton(BUTTON_POSITIVE).currentTextColor)
        dialog.click(BUTTON_NEGATIVE)
        // Shown without a listener, so the positive click must close the dialog and add nothing to
        // heard.
        DialogHelper.showMessage(activity, "无回调", "否", "是")
        latest().click(BUTTON_POSITIVE)
        assertEquals(listOf("negative"), heard)
    }

    @Test
    fun confirmCustomAndSingleDialogs() {
        DialogHelper.showConfirm(activity, "提示", "确认提交？", "取消", "确定", listener)
        val confirm = latest()
        assertEquals("提示", confirm.text(androidx.appcompat.R.id.alertTitle))
        assertEquals("确认提交？", confirm.text(android.R.id.message))
        confirm.click(BUTTON_POSITIVE)

        DialogHelper.showCustom(activity, "提示", "只有确定", null, "确定", false, listener)
        val custom = latest()
        // A null negative text hides that button instead of showing it empty.
        assertEquals(View.GONE, custom.getButton(BUTTON_NEGATIVE).visibility)
        assertEquals(primary, custom.getButton(BUTTON_POSITIVE).currentTextColor)
        custom.click(BUTTON_POSITIVE)

        DialogHelper.showSingle(activity, "公告", "内容", "知道了", true, listener)
        val single = latest()
        assertEquals("知道了", single.getButton(BUTTON_POSITIVE).text.toString())
        assertEquals(primary, single.getButton(BUTTON_POSITIVE).currentTextColor)
        single.click(BUTTON_POSITIVE)
        assertEquals(listOf("positive", "positive", "positive"), heard)
    }

    @Test
    fun tripleDialogCallsEachButtonsListener() {
        // A new dialog for each button, because each click closes the dialog that was shown.
        for (which in listOf(BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE)) {
            DialogHelper.showTriple(activity, "保存", "是否保存修改？", "稍后", "不保存", "保存", listener)
            val dialog = latest()
            assertEquals("稍后", dialog.getButton(BUTTON_NEUTRAL).text.toString())
            assertEquals(grey, dialog.getButton(BUTTON_NEGATIVE).currentTextColor)
            assertEquals(primary, dialog.getButton(BUTTON_POSITIVE).currentTextColor)
            dialog.click(which)
        }
        assertEquals(listOf("neutral", "negative", "positive"), heard)
    }

    @Test
    fun loadingDialogShowsTitleThenMessageAndBackCloses() {
        val loading = DialogLoadingFragment.newInstance("上传中")
        // The fragment transaction and its dialog appear only once the looper runs, hence the
        // idle.
        loading.show(activity.supportFragmentManager)
        idle()
        assertTrue(loading.dialog!!.isShowing)
        assertEquals("上传中", loading.titleView!!.text.toString())
        // setMessage writes into the same title view, replacing the title text.
        loading.setMessage("已上传 50%")
        assertEquals("已上传 50%", loading.titleView!!.text.toString())
        // A back key press on the dialog removes the fragment as well, so after idling it is no
        // longer added.
        loading.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertFalse(loading.isAdded)
    }

    @Test
    fun cameraPermissionDialogAsksAgainOrFinishes() {
        val parent = Fragment()
        // commitNow attaches the parent fragment before its childFragmentManager is used.
        activity.supportFragmentManager.beginTransaction().add(parent, "camera").commitNow()
        PermissionDialogFragment().show(parent.childFragmentManager, "permission")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(activity.getString(app.media.R.string.permission_request),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        val asked = shadowOf(activity as Activity).lastRequestedPermission
        assertArrayEquals(CameraPermissions.permissions, asked.requestedPermissions)
        // Only the low 16 bits are compared, because a request made from a fragment reaches the
        // activity with extra bits packed above the code.
        assertEquals(CameraPermissions.requestCode, asked.requestCode and 0xffff)
        assertFalse(activity.isFinishing)

        PermissionDialogFragment().show(parent.childFragmentManager, "permission2")
        idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(BUTTON_NEGATIVE).performClick()
        idle()
        // Declining the second dialog finishes the host activity, not just the dialog.
        assertTrue(activity.isFinishing)
    }
}
