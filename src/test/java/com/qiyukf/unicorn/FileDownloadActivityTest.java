/*
 * Robolectric tests open the file screen with a message whose attachment points at a file: URI in
 * a temporary folder, so the download reads local bytes. A helper sets or clears the active
 * network, which decides whether the screen asks for confirmation or shows a toast. Await.until
 * then idles the main looper until the finished state shows.
 */
package com.qiyukf.unicorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.qiyukf.basesdk.utils.file.FileUtil;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;
import com.qiyukf.unicorn.ui.activity.FileDownloadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** A chat file's screen, downloading from a folder standing in for the chat server. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The message travels under extra_message, and setup() takes the activity through create,
     * start and resume.
     */
    private FileDownloadActivity open(IMMessage message) {
        Intent intent = new Intent(app, FileDownloadActivity.class).putExtra("extra_message", message);
        return Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
    }

    /**
     * null means no active network; any other type is reported as connected and available.
     */
    private void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void downloadsWithProgressThenOpensTheFile() throws Exception {
        // The fixed seed makes the 300000 bytes the same on every run.
        byte[] content = new byte[300_000];
        new Random(1).nextBytes(content);
        // toURI percent-encodes the space in the name, so the download URL is an escaped file:
        // URI.
        File served = tmp.newFile("voice note.aac");
        Files.write(served.toPath(), content);
        // The downloads folder does not exist yet, so the download has to create it.
        File saved = new File(tmp.getRoot(), "downloads/voice note.aac");
        FileDownloadActivity activity = open(new IMMessage("m1",
                new FileAttachment(served.toURI().toString(), saved.getPath(), "voice note.aac", content.length)));

        assertEquals("voice note.aac", activity.fileNameView.text);
        assertEquals(activity.getString(R.string.ysf_file_download_file_size, FileUtil.formatFileSize(300_000)),
                activity.sizeView.getText().toString());
        // The .aac extension picks the audio icon.
        assertEquals(R.drawable.ysf_file_icon_audio, shadowOf(activity.iconView.getDrawable()).getCreatedFromResId());

        network(ConnectivityManager.TYPE_MOBILE); // on mobile data the user confirms first
        activity.downloadButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tips view turning visible marks a finished download.
        Await.until(() -> activity.tipsView.getVisibility() == View.VISIBLE);

        // The progress bar's maximum is the attachment's declared size, 300000 bytes.
        assertEquals(300_000, activity.progressBar.getMax());
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        assertEquals(activity.getString(R.string.ysf_file_open), activity.downloadButton.getText().toString());
        activity.downloadButton.performClick();
        // The second click opens the saved file with ACTION_VIEW, with its MIME type taken from
        // the aac extension.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());
        assertEquals("audio/aac", view.getType());
    }

    @Test
    public void withoutNetworkItToasts() throws Exception {
        FileDownloadActivity activity = open(new IMMessage("m2",
                new FileAttachment("file:///nowhere/a.pdf", new File(tmp.getRoot(), "a.pdf").getPath(), "a.pdf", 10)));
        network(null);
        activity.downloadButton.performClick();
        assertEquals(app.getString(R.string.ysf_download_network_not_available), ShadowToast.getTextOfLatestToast());
        // No download starts, so the progress layout stays gone.
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }

    @Test
    public void aMessageWithoutAFileToastsAndFinishes() {
        FileDownloadActivity activity = open(new IMMessage("m3", null));
        assertEquals(app.getString(R.string.ysf_file_invalid), ShadowToast.getTextOfLatestToast());
        // With no attachment, the activity finishes during setup.
        assertTrue(activity.isFinishing());
    }
}
