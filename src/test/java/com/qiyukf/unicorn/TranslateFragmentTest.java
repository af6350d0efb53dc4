/*
 * Drives a TranslateFragment for an audio message inside a bare FragmentActivity under
 * Robolectric, where the main looper is paused and the test decides when the translation reply
 * lands. show() commits the fragment at once. serverAnswers() moves the clock on by
 * AbortableFuture.ROUND_TRIP_MS, the delay after which the request settles. The tests read the
 * progress bar, cancel button and text before and after that moment.
 */
package com.qiyukf.unicorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.attachment.AudioAttachment;
import com.qiyukf.unicorn.ui.fragment.TranslateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TranslateFragmentTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up host.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private TranslateFragment show() {
        TranslateFragment fragment = TranslateFragment.newInstance(
                new IMMessage("v1", new AudioAttachment("https://chat.invalid/v1.aac", "v1.aac", 4000, 3000)));
        // commitNow runs the fragment's lifecycle before returning, so its views can be read as
        // soon as show() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void serverAnswers() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AbortableFuture.ROUND_TRIP_MS));
    }

    @Test
    public void showsProgressThenTheFailureText() {
        TranslateFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        serverAnswers();
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.cancelButton.getVisibility());
        assertEquals(host.getString(R.string.ysf_audio_translate_failed), fragment.translatedText.getText().toString());
    }

    @Test
    public void leavingWhilePendingAbortsTheRequest() {
        TranslateFragment fragment = show();
        // The fragment is removed while the reply is still pending. The asserts after
        // serverAnswers() expect the cancel button and the translating text to stay as they were,
        // so no reply reached the views.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        serverAnswers();
        assertEquals(View.VISIBLE, fragment.cancelButton.getVisibility());
        assertEquals(host.getString(R.string.ysf_audio_translating), fragment.translatedText.getText().toString());
    }
}
