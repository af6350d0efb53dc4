/*
 * Wraps a native answer view as a Flutter platform view with a method channel of its own. The
 * constructor unpacks the creation map, parses the scheme details from JSON and builds the view
 * with the channel so the view can call into Dart. Dart reports results for three check-room
 * callbacks that the view exposes, using method names that onMethodCall routes to them. dispose
 * detaches the channel handler before destroying the view.
 */
package app.call2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zensarex.vr.answer.AnswerView;
import com.zensarex.vr.dto.SchemeInfoDetailData;
import com.google.gson.Gson;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;
import java.util.Objects;

public class AnswerPlatformView implements PlatformView, MethodChannel.MethodCallHandler {

    public final MethodChannel methodChannel;
    public final AnswerView answerView;

    public AnswerPlatformView(Context context, Activity activity, BinaryMessenger binaryMessenger,
                              int viewId, Map<String, Object> paramMap) {
        // Each instance gets its own channel named by the view id, for example
        // "plugins.com.zensarex/answer_5".
        this.methodChannel = new MethodChannel(binaryMessenger, "plugins.com.zensarex/answer_" + viewId);
        this.methodChannel.setMethodCallHandler(this);

        // schemeId, roomId and vrType are unboxed straight to int, so each must be present and
        // sent as a 32-bit integer; a missing key throws NullPointerException, and a value large
        // enough for the codec to send as a Long throws ClassCastException.
        int schemeId = (int) paramMap.get("schemeId");
        int roomId = (int) paramMap.get("roomId");
        String headUrl = (String) paramMap.get("headUrl");
        String name = (String) paramMap.get("name");
        // userId is required but may be of any type; a number such as 42 becomes "42", while a
        // missing key makes the constructor throw.
        String userId = Objects.requireNonNull(paramMap.get("userId")).toString();
        // accountId stays boxed, so a missing value is passed on as null; the codec gives an
        // Integer or a Long by its size.
        Number accountIdTemp = (Number) paramMap.get("accountId");
        Long accountId = accountIdTemp == null ? null : accountIdTemp.longValue();
        int vrType = (int) paramMap.get("vrType");
        String groupId = (String) paramMap.get("groupId");

        // The scheme details arrive as a JSON string, which Gson maps onto SchemeInfoDetailData.
        String schemeInfoDetailDataStr = (String) paramMap.get("schemeInfoDetailData");
        Gson gson = new Gson();
        SchemeInfoDetailData schemeInfoDetailData = gson.fromJson(schemeInfoDetailDataStr, SchemeInfoDetailData.class);

        this.answerView = new AnswerView(context, activity, methodChannel, schemeId, roomId, headUrl,
                name, userId, accountId, vrType, groupId, schemeInfoDetailData);
    }

    @Override
    public View getView() {
        return this.answerView;
    }

    @Override
    public void dispose() {
        this.methodChannel.setMethodCallHandler(null);
        this.answerView.destroy();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;

        switch (method) {
            // Each method name joins a callback to an outcome: the First, 3Seconds or Accept part
            // picks which callback to take from the view, and valid, invalid or error picks the
            // method to call on it.
            case "validCallbackNameFirst":
                this.answerView.getCheckRoomCallback().onValid();
                break;
            case "invalidCallbackNameFirst":
                this.answerView.getCheckRoomCallback().onInvalid();
                break;
            case "errorCallbackNameFirst":
                this.answerView.getCheckRoomCallback().onError();
                break;

            case "validCallbackName3Seconds":
                this.answerView.getCheckRoomCallback3Seconds().onValid();
                break;
            case "invalidCallbackName3Seconds":
                this.answerView.getCheckRoomCallback3Seconds().onInvalid();
                break;
            case "errorCallbackName3Seconds":
                this.answerView.getCheckRoomCallback3Seconds().onError();
                break;

            case "validCallbackNameAccept":
                this.answerView.getCheckRoomCallbackAccept().onValid();
                break;
            case "invalidCallbackNameAccept":
                this.answerView.getCheckRoomCallbackAccept().onInvalid();
                break;
            case "errorCallbackNameAccept":
                this.answerView.getCheckRoomCallbackAccept().onError();
                break;
                
            case "destroy":
                this.answerView.destroy();
                break;
            default:
                // Unknown names return early with notImplemented, so they never get the success
                // reply as well.
                result.notImplemented();
                return;
        }
        result.success(null);
    }

}
