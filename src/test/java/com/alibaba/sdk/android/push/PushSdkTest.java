/*
 * Robolectric tests cover the push SDK's own rules. These are the response parser, which turns an
 * HTTP status and body into a result string or a StopProcessException; the callback wrappers,
 * which forward to a caller's callback and report timing or errors to a tracker; and the report
 * manager's input checks. setUp replaces the report manager singleton, so each test reads a fresh
 * tracker whose hits start at index 0. The parse and failure helpers let a test compare results
 * and errors as plain strings.
 */
package com.alibaba.sdk.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.common.global.SdkErrorEnum;
import com.alibaba.sdk.android.push.common.global.VIPErrorEnum;
import com.alibaba.sdk.android.push.common.util.sendrequest.VipRequestType;
import com.alibaba.sdk.android.push.impl.StopProcessException;
import com.alibaba.sdk.android.push.report.ReportManager;
import com.alibaba.sdk.android.push.vip.AddAliasCallback;
import com.alibaba.sdk.android.push.vip.BindTagCallback;
import com.alibaba.sdk.android.push.vip.ListAliasCallback;
import com.alibaba.sdk.android.push.vip.ListTagCallback;
import com.alibaba.sdk.android.push.vip.PushStatusCallback;
import com.alibaba.sdk.android.push.vip.RemoveAliasCallback;
import com.alibaba.sdk.android.push.vip.UnbindTagCallback;
import com.alibaba.sdk.android.push.vip.VipManager;
import com.alibaba.sdk.android.push.vip.VipResponseParser;
import com.alibaba.sdk.android.utils.AlicloudTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own rules: the response parser, the callback wrappers, the report manager. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    private ReportManager reports;
    private AlicloudTracker tracker;

    @Before
    public void setUp() {
        ReportManager.instance = null;
        reports = ReportManager.getOrCreate(RuntimeEnvironment.getApplication());
        tracker = reports.tracker;
        tracker.hits.clear();
    }

    @Test
    public void parserReadsEachTypesData() throws Exception {
        // Each request type reads its own field of data: deviceId, tags, alias, or status, where a
        // boolean becomes on or off.
        assertEquals("d1", parse(VipRequestType.CONFIG, 200, "{\"code\":\"OK\",\"data\":{\"deviceId\":\"d1\"}}"));
        assertEquals("t1", parse(VipRequestType.LIST_TAGS, 200, "{\"code\":\"OK\",\"data\":{\"tags\":\"t1\"}}"));
        assertEquals("a1", parse(VipRequestType.LIST_ALIASES, 200, "{\"code\":\"OK\",\"data\":{\"alias\":\"a1\"}}"));
        assertEquals("on", parse(VipRequestType.CHECK_PUSH_STATUS, 200, "{\"code\":\"OK\",\"data\":{\"status\":true}}"));
        assertEquals("off", parse(VipRequestType.CHECK_PUSH_STATUS, 200, "{\"code\":\"OK\",\"data\":{\"status\":false}}"));
        // With no data key the alias add returns an empty string, while an empty data object
        // fails, as the parse errors below show.
        assertEquals("", parse(VipRequestType.ADD_ALIAS, 200, "{\"code\":\"OK\"}"));
        // The app-start reply has its own shape: result ok rather than code OK, and it yields
        // success.
        assertEquals("success", parse(VipRequestType.ON_APP_START, 200, "{\"result\":\"ok\"}"));
    }

    @Test
    public void parserFailsWithTheMatchingError() {
        String parseError = VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode();
        // A known server code maps to its own SDK error: TagError gives TAG_ERROR with the message
        // tag error: followed by the server's message.
        assertEquals(VIPErrorEnum.TAG_ERROR.getErrorCode() + " tag error:m", failure(VipRequestType.ADD_ALIAS, 200, "{\"code\":\"TagError\",\"message\":\"m\"}"));
        // An unknown code falls back to UNKNOWN_ERROR and keeps the server's message.
        assertEquals(VIPErrorEnum.UNKNOWN_ERROR.getErrorCode() + " UNKNOWN_ERRORerrorMessage:m", failure(VipRequestType.ADD_ALIAS, 200, "{\"code\":\"X\",\"message\":\"m\"}"));
        // A non-200 status fails as a connection error even when the body says OK.
        assertEquals(VIPErrorEnum.CONNECTION_FAIL.getErrorCode() + " got http error return, with http errorCode:503", failure(VipRequestType.ADD_ALIAS, 503, "{\"code\":\"OK\"}"));
        String[][] parseErrors = {
                {"ADD_ALIAS", "not json"},
                {"ADD_ALIAS", "{\"code\":\"AliasError\"}"}, // no message
                {"ADD_ALIAS", "{\"code\":\"OK\",\"data\":{}}"}, // a type without data
                {"CHECK_PUSH_STATUS", "{\"code\":\"OK\",\"data\":{\"status\":\"yes\"}}"},
                {"ON_APP_START", "{\"result\":\"no\"}"},
                {"ON_APP_START", "{\"errorMsg\":\"e\"}"},
                {"ON_APP_START", "{}"},
        };
        for (String[] c : parseErrors) {
            // Only the error code before the first space is compared, and the body serves as the
            // assertion message so a failure names its case.
            assertEquals(c[1], parseError, failure(VipRequestType.valueOf(c[0]), 200, c[1]).split(" ")[0]);
        }
    }

    @Test
    public void callbacksForwardAndReport() {
        VipManager vm = VipManager.getInstance();
        // The start time lies 100 ms back, so every reported duration is positive; the report
        // manager drops a duration of 0.
        long start = System.currentTimeMillis() - 100;
        List<String> got = new ArrayList<>();
        CommonCallback recorder = new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                got.add("ok " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                got.add("failed " + errorCode + " " + errorMessage);
            }
        };
        // Each wrapper is paired with the api path it reports. UnbindTagCallback takes the
        // callback before the start time, and ListTagCallback takes a list type, 0 here.
        Object[][] wrappers = {
                {new AddAliasCallback(vm, start, recorder), "/add-alias"},
                {new RemoveAliasCallback(vm, start, recorder), "/remove-alias"},
                {new BindTagCallback(vm, start, recorder), "/bind-tag"},
                {new UnbindTagCallback(vm, recorder, start), "/unbind-tag"},
                {new PushStatusCallback(vm, start, recorder), "/push-status"},
                {new ListTagCallback(vm, start, 0, recorder), "/list-tag"},
                {new ListAliasCallback(vm, start, recorder), "/list-alias"},
        };
        for (Object[] w : wrappers) {
            CommonCallback callback = (CommonCallback) w[0];
            got.clear();
            tracker.hits.clear();
            callback.onSuccess("r");
            callback.onFailed("c", "m");
            // Success and failure are both forwarded unchanged to the caller's callback, then
            // reported as a perf hit and an error hit in that order, each with the api path.
            assertEquals(List.of("ok r", "failed c m"), got);
            assertEquals("perf_vip_request", tracker.hits.get(0).event);
            assertEquals(w[1], tracker.hits.get(0).attributes.get("api"));
            assertEquals("err_vip_request", tracker.hits.get(1).event);
            assertEquals(w[1], tracker.hits.get(1).attributes.get("api"));
            // the alias list reports its own SDK code, not the server's
            assertEquals(w[1].equals("/list-alias") ? String.valueOf(SdkErrorEnum.API_INVAILD_INPUT.getErrorCode()) : "c",
                    tracker.hits.get(1).attributes.get("errorCode"));
        }

        // lists are kept: the aliases always, the tags only for list type 1
        assertEquals("r", AmsGlobalHolder.getDefaultSharedPreferences().getString("MPS_VIP_CACHE_1", null));
        assertNull(AmsGlobalHolder.getDefaultSharedPreferences().getString("MPS_VIP_CACHE_2", null));
        // A null caller callback is accepted, and the reply for list type 1 is still cached.
        new ListTagCallback(vm, start, 1, null).onSuccess("t");
        assertEquals("t", AmsGlobalHolder.getDefaultSharedPreferences().getString("MPS_VIP_CACHE_2", null));

        // without a caller's callback: reported all the same
        tracker.hits.clear();
        new AddAliasCallback(vm, start, null).onSuccess("r");
        new UnbindTagCallback(vm, null, start).onSuccess("r");
        // One hit is reported per success call, even with no callback to forward to.
        assertEquals(2, tracker.hits.size());
    }

    @Test
    public void reportManagerChecksItsInput() {
        reports.reportVipRequestTime("/a", "d", 20_000);
        // Durations above 15000 ms are capped at 15000.
        assertEquals(15_000, tracker.hits.get(0).duration);
        reports.reportVipRequestTime("/a", "d", 0);
        reports.reportVipRequestTime("/a", "", 5);
        reports.reportVipRequestError("c", "", "d", "/a");
        reports.reportKeepAlive(3, "d");
        reports.reportPushArrive("d", "m", 3);
        reports.reportAppTransfer("d", "m", "");
        reports.reportInitError("c", "", "d");
        // All seven calls are dropped: a zero duration, an empty string where the later kept calls
        // pass a value, and the calls with 3, although push-arrive with 1 is kept later. Only the
        // capped hit remains.
        assertEquals(1, tracker.hits.size());

        reports.reportInitError("c", "m", null);
        // A null device id is reported as an empty string rather than dropped.
        assertEquals("", tracker.hits.get(1).attributes.get("deviceId"));
        reports.reportAppTransfer("d", "m", "app"); // within 3 s of the start
        assertEquals("0", tracker.hits.get(2).attributes.get("isAlive"));
        // Moving the start 5000 ms back puts the next report past the 3 s window, so isAlive turns
        // to 1.
        reports.startTime -= 5000;
        reports.reportPushArrive("d", "m", 1);
        assertEquals("1", tracker.hits.get(3).attributes.get("isAlive"));

        reports.setEnabled(false);
        reports.reportSdkStart();
        assertEquals(4, tracker.hits.size());
        new ReportManager(null).reportSdkStart(); // no tracker without an application
        assertEquals(4, tracker.hits.size());
    }

    private static String parse(VipRequestType type, int http, String body) throws StopProcessException {
        return VipResponseParser.parseHttpResult(type.getCode(), http, body);
    }

    /**
     * fail raises an AssertionError, which the StopProcessException catch does not take, so a body
     * that parses fails the test; the return after it only satisfies the compiler.
     */
    private static String failure(VipRequestType type, int http, String body) {
        try {
            parse(type, http, body);
            fail(body);
            return null;
        } catch (StopProcessException e) {
            return e.getErrorCode() + " " + e.getMessage();
        }
    }
}
