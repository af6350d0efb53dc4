/*
 * Points the push SDK at an in-process HttpServer, then checks what the app does with it.
 * Registration at startup yields a device id and notification channels, and setAlias calls from
 * the Flutter channel answer with the server's reply. Replies are looked up by request path in a
 * shared map, so each call sets its reply first, and any path without a reply gets 404. setAlias
 * also leaves hits on the SDK's tracker, which the tests read to see whether the request was
 * counted as a success or an error.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.sdk.android.push.common.global.VIPErrorEnum;
import com.alibaba.sdk.android.push.impl.CloudPushServiceImpl;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;
import com.sun.net.httpserver.HttpServer;
import com.zensarex.vr.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** The push SDK against a local push server: the app's start registers, aliases answer the channel. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /**
     * Shared by every test in the class: started once before them and stopped after.
     */
    static HttpServer server;
    /** path -> {HTTP status, body} */
    static final Map<String, String[]> replies = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the system default in
        // place.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the path is matched, so a query string never changes which reply is sent.
            String[] reply = replies.getOrDefault(exchange.getRequestURI().getPath(), new String[] {"404", ""});
            try {
                Thread.sleep(5); // a measurable request time
            } catch (InterruptedException ignored) {
            }
            byte[] body = reply[1].getBytes("utf-8");
            // The status comes from the reply's first element and the length from the encoded
            // body, so the declared length matches even for multibyte text.
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        replies.put("/push/config", new String[] {"200", "{\"code\":\"OK\",\"data\":{\"deviceId\":\"dev-1\"}}"});
        // Set after start so the real port is known. Requests go under /push, which is why every
        // reply key begins with /push.
        CloudPushServiceImpl.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/push";
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so nothing later sends requests to the stopped server.
        CloudPushServiceImpl.serverUrl = null;
        server.stop(0);
    }

    @Test
    public void startRegistersAndCreatesChannels() throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, because the device id appears only
        // after registration has run.
        for (int i = 0; i < 100 && PushServiceFactory.getCloudPushService().getDeviceId() == null; i++) Thread.sleep(50);
        assertEquals("dev-1", PushServiceFactory.getCloudPushService().getDeviceId());

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel 1 only has to exist. Channel 2 must carry the call_invite raw sound, and reading
        // from its URI shows the resource is packaged.
        assertTrue(nm.getNotificationChannel("1") != null);
        NotificationChannel invite = nm.getNotificationChannel("2");
        assertEquals("android.resource://com.zensarex.vr/raw/call_invite", invite.getSound().toString());
        assertTrue(app.getContentResolver().openInputStream(invite.getSound()).read() >= 0);
    }

    @Test
    public void setAliasAnswersWithTheServersReply() throws Exception {
        // The tests read back the last of the tracker's hits after each call to see what that
        // request logged.
        AlicloudTracker tracker = AlicloudTrackerManager.getInstance(null).getTracker("push", "3.1.3");
        // A reply with code OK answers success with a result that prints as empty, giving "ok:".
        assertEquals("ok:", setAlias("200", "{\"code\":\"OK\"}"));
        AlicloudTracker.Hit hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("perf_vip_request", hit.event);
        assertEquals("/add-alias", hit.attributes.get("api"));

        // Errors answer with code -1. The details are built from the error code, a dash, an
        // alias-error text, a colon, the server's message and a fixed suffix.
        assertEquals("-1:" + VIPErrorEnum.ALIAS_ERROR.getErrorCode() + "-alias error:m别名设置失败",
                setAlias("200", "{\"code\":\"AliasError\",\"message\":\"m\"}"));
        hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("err_vip_request", hit.event);
        assertEquals(VIPErrorEnum.ALIAS_ERROR.getErrorCode(), hit.attributes.get("errorCode"));

        // An unknown code, a body that is not JSON, and a 500 status each map to their own error
        // code, and only the prefix of the details is checked.
        assertTrue(setAlias("200", "{\"code\":\"Nope\",\"message\":\"m\"}").startsWith("-1:" + VIPErrorEnum.UNKNOWN_ERROR.getErrorCode() + "-"));
        assertTrue(setAlias("200", "not json").startsWith("-1:" + VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode() + "-"));
        assertTrue(setAlias("500", "{\"code\":\"OK\"}").startsWith("-1:" + VIPErrorEnum.CONNECTION_FAIL.getErrorCode() + "-"));
    }

    /** setAlias through MainActivity's engine, as Dart calls it. */
    private static String setAlias(String status, String body) throws InterruptedException {
        // Replaces the alias reply for this call only. The server reads it when the request
        // arrives.
        replies.put("/push/add-alias", new String[] {status, body});
        // The queue holds one answer, so a second answer would make add throw.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        // A fresh MainActivity for each call, brought to resumed by setup().
        Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .invokeNative("com.zensarex/push/setAlias", "setAlias", Collections.singletonMap("alias", "u1"), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("ok:" + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add(errorCode + ":" + errorDetails);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        // Waits up to five seconds for the answer, which may arrive on another thread. A timeout
        // returns null, which fails the comparison.
        return answers.poll(5, TimeUnit.SECONDS);
    }
}
