/*
 * Robolectric tests drive the push SDK's Android parts: cancelling notifications by stored id,
 * round-tripping a message through a Parcel, a check service that broadcasts the channel state
 * after a delay, a binder service that hands messages to an intent service, and a screen listener
 * that starts and finishes a 1×1 activity. The tests reach into static fields and singletons, such
 * as the device id, the listener instance and the report tracker, so each test sets what it
 * depends on first.
 */
package com.alibaba.sdk.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.channel.CheckService;
import com.alibaba.sdk.android.push.channel.SendMessage;
import com.alibaba.sdk.android.push.channel.TaobaoRecvService;
import com.alibaba.sdk.android.push.keeplive.PushExtActivity;
import com.alibaba.sdk.android.push.keeplive.ScreenListener;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.notification2.NotificationIdStore;
import com.alibaba.sdk.android.push.report.ReportManager;
import com.alibaba.sdk.android.push.vip.AppRegister;
import com.alibaba.sdk.android.utils.AlicloudTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The SDK's Android parts: the notification store, the message parcel, the services, the keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class PushComponentsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clearNotificationsCancelsTheStoredIds() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification.Builder(app, "1").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        nm.notify(7, n);
        nm.notify(8, n);
        NotificationIdStore.getInstance();
        // Only 7 is stored, so clearNotifications cancels 7 and leaves 8, which the store never
        // saw.
        NotificationIdStore.addNotificationId(7);
        PushServiceFactory.getCloudPushService().clearNotifications();
        assertNull(shadowOf(nm).getNotification(7));
        assertNotNull(shadowOf(nm).getNotification(8));
    }

    @Test
    public void messageComesBackWholeFromAParcel() {
        CPushMessage message = new CPushMessage();
        message.setAppId("a");
        message.setMessageId("m");
        message.setTitle("t");
        message.setTraceInfo("i"); // content stays null
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before reading, or createFromParcel would read
        // past the written data.
        parcel.setDataPosition(0);
        CPushMessage back = CPushMessage.CREATOR.createFromParcel(parcel);
        // One joined string checks all five fields at once, and the null content comes back as
        // null, not as an empty string.
        assertEquals("a m t null i", back.getAppId() + " " + back.getMessageId() + " " + back.getTitle() + " " + back.getContent() + " " + back.getTraceInfo());
    }

    @Test
    public void checkServiceBroadcastsTheChannelStateFiveSecondsLater() throws Exception {
        AppRegister.deviceId = "d1";
        Robolectric.buildService(CheckService.class, new Intent("com.alibaba.sdk.android.push.CHECK_SERVICE")).create().startCommand(0, 1);
        // The delay runs in real time, so the test sleeps: there is no broadcast at 4 s and
        // exactly one by 6.5 s.
        Thread.sleep(4000);
        assertTrue(channelInfo().isEmpty());
        Thread.sleep(2500);
        assertEquals("[1]", channelInfo());
    }

    /**
     * Collects the isChannelInitialized extra, 0 if absent, of every channel_initial_info
     * broadcast; two broadcasts would read [11], so [1] means exactly one, with the value 1.
     */
    private String channelInfo() {
        StringBuilder found = new StringBuilder();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("channel_initial_info".equals(i.getAction())) found.append(i.getIntExtra("isChannelInitialized", 0));
        }
        return found.length() == 0 ? "" : "[" + found + "]";
    }

    @Test
    public void recvServiceHandsTheMessageOn() throws Exception {
        TaobaoRecvService service = Robolectric.setupService(TaobaoRecvService.class);
        IBinder binder = service.onBind(new Intent("org.android.agoo.client.MessageReceiverService"));
        // doSend returns 0 and starts the SDK's intent service with the same msgId extra.
        assertEquals(0, SendMessage.Stub.asInterface(binder).doSend(new Intent().putExtra("msgId", "m1")));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AliyunPushIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("m1", started.getStringExtra("msgId"));
    }

    @Test
    public void screenOffStartsTheKeepAliveActivityAndScreenOnFinishesIt() {
        ScreenListener.instance = null; // one per process: make this test's
        ScreenListener.context = app;
        ScreenListener listener = ScreenListener.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Nothing has started after 2.9 s and the activity starts within another 0.2 s, so
        // screen-off schedules the start about 3 s later on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushExtActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the very intent the listener started, then checked for its
        // 1×1 window, its entry in listener.activity and the tracker hit it reports.
        ActivityController<PushExtActivity> controller = Robolectric.buildActivity(PushExtActivity.class, started).create();
        WindowManager.LayoutParams params = controller.get().getWindow().getAttributes();
        assertEquals("1x1", params.width + "x" + params.height);
        assertEquals(controller.get(), listener.activity);
        AlicloudTracker tracker = ReportManager.getInstance().tracker;
        AlicloudTracker.Hit hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("perf_transparent_activity 1", hit.event + " " + hit.attributes.get("action"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling delivers the screen-on broadcast, which finishes the activity, clears the
        // listener's reference and removes the pending start runnable, so no later start can fire.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertNull(listener.activity);
        assertFalse(listener.handler.hasCallbacks(listener.startActivityRunnable));
    }
}
