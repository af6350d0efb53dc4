/*
 * Plays the Dart side of the customer-service method and event channels that MainActivity's
 * Flutter engine registers, using invokeNative and listen on its messenger. startServicePage()
 * sends a title, the source fields and a group type, and returns the intent the channel starts. A
 * test then opens that intent as ServiceMessageActivity. The listener test expects the unread
 * count on subscribing and again on each change. Unicorn.setUnreadCount is a static call, so
 * @After puts the count back to 0 for the next test.
 */
package com.zensarex.qiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.zensarex.vr.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The customer-service channels through MainActivity's engine. */
@RunWith(RobolectricTestRunner.class)
public class QiyuChannelTest {

    /**
     * MainActivity is set up once per test, and its engine's channels are registered by the time
     * setup returns.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BinaryMessenger dart = main.getFlutterEngine().getDartExecutor().getBinaryMessenger();

    @After
    public void noUnreadMessages() {
        Unicorn.setUnreadCount(0);
    }

    private Intent startServicePage(int groupType) {
        Map<String, Object> args = new HashMap<>();
        args.put("title", "T");
        args.put("sourceUrl", "u");
        args.put("sourceTitle", "s");
        args.put("sourceCustom", "c");
        args.put("groupType", groupType);
        // error and notImplemented fail the test, so a rejected call never passes unnoticed.
        // success ignores the reply because the started intent is what gets checked.
        dart.invokeNative("com.zensarex/qiyu", "startServicePage", args, new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void error(String code, String message, Object details) {
                throw new AssertionError(message);
            }

            public void notImplemented() {
                throw new AssertionError();
            }
        });
        // This returns the intent the channel started, or null if the call started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startServicePageOpensTheServiceScreenWithTitleSourceAndGroup() {
        Intent intent = startServicePage(2);
        ServiceMessageActivity screen = Robolectric.buildActivity(ServiceMessageActivity.class, intent).setup().get();
        assertEquals("T", screen.getTitle().toString());
        String shown = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The screen's first content child is expected to list the title, source title, source
        // URL, custom text and a group line, one per line.
        assertEquals("T\ns\nu\nc\ngroup 264345444", shown);
        // Group type 9 gives a ConsultSource whose groupId is 0.
        assertEquals(0L, ((ConsultSource) startServicePage(9).getSerializableExtra("source")).groupId);
    }

    @Test
    public void listenHearsTheCurrentCountFirstThenEachChange() {
        // The count is set before listening, so the first event must carry 3 with no change made
        // after subscribing.
        Unicorn.setUnreadCount(3);
        List<Object> events = new ArrayList<>();
        // Dart listens with no arguments
        dart.listen("com.zensarex/qiyu/listener", null, new EventChannel.EventSink() {
            public void success(Object event) {
                events.add(event);
            }

            public void error(String code, String message, Object details) {
                throw new AssertionError(message);
            }

            public void endOfStream() {
            }
        });
        assertEquals(List.of(3), events);
        // Subscribing is expected to show no toast.
        assertNull(ShadowToast.getLatestToast());
        Unicorn.setUnreadCount(5);
        Unicorn.setUnreadCount(0);
        // The main looper is drained before the check so that queued events can arrive. Each new
        // value is expected as its own event, 0 included.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3, 5, 0), events);
    }
}
