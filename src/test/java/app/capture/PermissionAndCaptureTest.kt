/*
 * Robolectric tests for PermissionHelper's requests and the settings dialog shown after a refusal.
 * They also cover the capture sheet's photo, video and gallery paths, which post a MediaEvent on
 * EventBus, CameraActivity's result on success and on cancel, and TorchController. Each test
 * registers with EventBus in setUp and unregisters after, collecting events and permission
 * outcomes in two lists. Permission answers are fed back through onRequestPermissionsResult, and
 * the main looper is drained with idle() before each assertion so posted work has already run.
 */
package app.capture

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.camera.permission.TorchController
import app.capture.sheet.BaseMediaSheetFragment
import app.capture.sheet.CaptureSheetFragment
import app.media.R
import app.media.model.MediaEvent
import app.permission.PermissionHelper
import com.video.CameraActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PermissionAndCaptureTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a freshly set-up activity and
     * empty lists.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Records the callback outcomes in the order they arrive.
     */
    private val heard = mutableListOf<String>()
    private val events = mutableListOf<MediaEvent>()
    private val callback = object : PermissionHelper.SimplePermissionCallback() {
        override fun onGranted() { heard += "granted" }
        override fun onDenied() { heard += "denied" }
    }

    /**
     * Receives events only between setUp's register and the unregister after the test.
     */
    @Subscribe
    fun onMedia(event: MediaEvent) { events += event }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
        // FileProvider keeps its roots in a static cache, while each test has its own files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The default EventBus is shared across tests, so this instance has to leave it before the
     * next one registers.
     */
    @After fun unregister() = EventBus.getDefault().unregister(this)

    private val shadow get() = shadowOf(activity as Activity)
    /**
     * Runs every task queued on the main looper, so posted callbacks and dialogs exist before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Presses a button on the newest dialog, then lets whatever it posted run.
     */
    private fun clickLatest(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle()
    }
    /**
     * Grants at application level, so later checks find these permissions already held and no
     * request is made for them.
     */
    private fun grant(vararg permissions: String) = shadowOf(activity.application).grantPermissions(*permissions)

    /** Answers the permission request the stand-in made through the activity. */
    private fun answer(granted: Boolean) {
        // Gives the request code and the permission array of the latest request.
        val request = shadow.lastRequestedPermission
        // Taking this launch off the queue lets the next nextStartedActivityForResult return the
        // app's own intent.
        shadow.nextStartedActivityForResult // the system's permission screen
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same result, all granted or all denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun grantedRequestCallsOnGranted() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionHelper.requestStorageAndAudio(activity, callback)
        val request = shadow.lastRequestedPermission
        // Storage is already held, so the request asks only for RECORD_AUDIO.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        answer(true)
        // The second "granted" arrives right away, before any answer().
        PermissionHelper.requestStorage(activity, callback) // already granted: no question
        assertEquals(listOf("granted", "granted"), heard)
    }

    @Test
    fun refusedRequestShowsSettingsDialogWhoseConfirmOpensAppSettings() {
        // Nothing is granted, so the request covers camera and storage, and the refusal leads to
        // the settings dialog.
        PermissionHelper.requestStorageAndCamera(activity, callback)
        answer(false)
        assertEquals(listOf("denied"), heard)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("拍照 或 读写存储权限被关闭,是否设置开启？",
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // 0xFFD8364A does not fit in Int, so Kotlin reads it as Long. toInt turns it into the
        // signed value that currentTextColor returns.
        assertEquals(0xFFD8364A.toInt(), dialog.getButton(BUTTON_POSITIVE).currentTextColor)
        clickLatest(BUTTON_POSITIVE)
        // Confirming dismisses the dialog before settings opens.
        assertFalse(dialog.isShowing)
        val started = shadow.nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.action)
        // The data URI names this app's package, so settings opens on this app's details page.
        assertEquals(Uri.parse("package:com.zensarex.vr"), started.intent.data)
        assertEquals(PermissionHelper.settingsRequestCode, started.requestCode)

        PermissionHelper.requestLocation(activity, callback)
        answer(false)
        clickLatest(BUTTON_POSITIVE)
        // After a location refusal, the settings launch uses permissionRequestCode rather than
        // settingsRequestCode.
        assertEquals(PermissionHelper.permissionRequestCode, shadow.nextStartedActivityForResult.requestCode)
        PermissionHelper.requestPhoneState(activity, callback)
        answer(false)
        clickLatest(BUTTON_NEGATIVE)
        // The negative button launches nothing.
        assertNull(shadow.nextStartedActivityForResult)
        // Every refusal calls onDenied exactly once, whichever dialog button is pressed
        // afterwards.
        assertEquals(listOf("denied", "denied", "denied"), heard)
    }

    private fun showSheet(videoEnabled: Boolean): CaptureSheetFragment {
        val sheet = CaptureSheetFragment.newInstance()
        // The video flag travels in the arguments and is read when the sheet builds its views.
        sheet.arguments = Bundle().apply { putBoolean(BaseMediaSheetFragment.KEY_VIDEO_ENABLED, videoEnabled) }
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        return sheet
    }

    /**
     * Clicks a view inside the sheet's dialog, then idles so the click's work completes.
     */
    private fun CaptureSheetFragment.click(id: Int) {
        dialog!!.findViewById<TextView>(id).performClick()
        idle()
    }

    @Test
    fun takePhotoAfterPermissionPostsThePhoto() {
        val sheet = showSheet(videoEnabled = false)
        // With video off, the video entry is GONE.
        assertEquals(android.view.View.GONE, sheet.dialog!!.findViewById<TextView>(R.id.tv_tack_video).visibility)
        sheet.click(R.id.tv_tack_photo)
        // Nothing was granted, so the photo tap first asks, and granting lets the capture start.
        answer(true)
        val started = shadow.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        // The photo is written through this app's FileProvider authority, not through a file URI.
        val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.zensarex.vr.fileprovider", output.authority)
        // A null result intent is enough, because the photo lands at EXTRA_OUTPUT.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null)
        idle()
        val path = events.single().file.path!!
        // The posted photo sits directly in filesDir/media and has a .jpg name.
        assertEquals(File(activity.filesDir, "media"), File(path).parentFile)
        assertTrue(path.endsWith(".jpg"))
        // The sheet dismisses itself once the photo is posted.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun takeVideoPostsThePathCameraActivityReturns() {
        // Storage and camera are both held, so the video tap opens CameraActivity straight away,
        // with no request.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        showSheet(videoEnabled = true).click(R.id.tv_tack_video)
        val toCamera = shadow.nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, toCamera.intent.component!!.className)

        // CameraActivity is built from the same intent the sheet launched, so it runs its part of
        // the flow.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, toCamera.intent).setup().get()
        // On start, CameraActivity hands off to the system video capture.
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.action)
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // The recorded path comes back in the videoFilePath extra and ends in .mp4.
        val path = shadowOf(camera).resultIntent.getStringExtra("videoFilePath")!!
        assertTrue(path.endsWith(".mp4"))

        // Delivering CameraActivity's result intent to the sheet's launch makes the sheet post
        // that same path.
        shadow.receiveResult(toCamera.intent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        idle()
        assertEquals(path, events.single().file.path)
    }

    @Test
    fun backingOutOfCameraActivityGivesNoPath() {
        // Built without any extras, CameraActivity still starts a capture at once.
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        // A cancelled capture finishes with RESULT_CANCELED and no result intent.
        assertNull(shadowOf(camera).resultIntent)
    }

    @Test
    fun galleryPickCopiesThePickedFileAndPostsIt() {
        // Storage is held, so the gallery tap goes straight to ACTION_GET_CONTENT.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        showSheet(videoEnabled = false).click(R.id.tv_from_gallery)
        val started = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // A three-byte file in cacheDir serves as the picked content.
        val picked = File(activity.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        val copy = File(events.single().file.path!!)
        assertEquals(File(activity.filesDir, "media"), copy.parentFile)
        // The posted file is a copy in filesDir/media with the same bytes, not the picked file
        // itself.
        assertArrayEquals(byteArrayOf(1, 2, 3), copy.readBytes())
    }

    @Test
    fun torchTurnsOnAndOffOnTheFirstCamera() {
        val manager = activity.getSystemService(CameraManager::class.java)
        assertEquals("", TorchController(activity).cameraId) // no camera listed yet
        // A new controller is built after the camera is added. The earlier one was built with no
        // camera listed.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val torch = TorchController(activity)
        torch.enableTorch()
        // The shadow CameraManager records the torch mode for each camera id.
        assertTrue(shadowOf(manager).getTorchMode("0"))
        torch.disableTorch()
        assertFalse(shadowOf(manager).getTorchMode("0"))
    }
}
