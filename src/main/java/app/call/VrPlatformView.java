/*
 * Hosts a native VR web view inside a Flutter widget tree and links it to a method channel of its
 * own. The constructor reads the creation map, fills in defaults and hands the channel to the view
 * so the view can call back into Dart. onMethodCall routes Dart calls by name to the view. dispose
 * detaches the handler before destroying the view.
 */
package app.call;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zensarex.vr.VRWebView;
import com.zensarex.vr.network.TrtcAuthInfoData;
import com.google.gson.Gson;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class VrPlatformView implements PlatformView, MethodChannel.MethodCallHandler {

    public final MethodChannel mMethodChannel;

    public final VRWebView mVRWebView;

    public VrPlatformView(Context context, final Activity activity, BinaryMessenger binaryMessenger, int viewID, Map<String, Object> paramMap) {
        // The view id suffix gives every instance its own channel; id 3, for example, listens on
        // "plugins.com.zensarex/vr_3", and the Dart side must use the same name.
        this.mMethodChannel = new MethodChannel(binaryMessenger, "plugins.com.zensarex/vr_" + viewID);
        this.mMethodChannel.setMethodCallHandler(this);

        String urlPath = (String) paramMap.get("urlPath");
        Boolean hiddenTitle = (Boolean) paramMap.get("hiddenTitle");
        // Read but not used: the view is always created with fullScreen false
        Boolean fullScreen = (Boolean) paramMap.get("fullScreen");
        Boolean isFromReceive = (Boolean) paramMap.get("isFromReceive");

        // Missing values default to hiddenTitle true and isFromReceive false, so neither reaches
        // the view as null.
        hiddenTitle = hiddenTitle == null ? true : hiddenTitle;
        isFromReceive = isFromReceive == null ? false : isFromReceive;

        Object tenantIdTemp = paramMap.get("tenantId");
        // tenantId may arrive as any type and is turned into text; an Integer 12, for example,
        // becomes "12", and an absent key becomes "0".
        String tenantId = tenantIdTemp != null ? String.valueOf(tenantIdTemp) : "0";

        String shareBaseUrl = (String) paramMap.get("shareBaseUrl");

        this.mVRWebView = new VRWebView(context, activity, urlPath, this.mMethodChannel, hiddenTitle, false, isFromReceive, tenantId, shareBaseUrl);
    }

    @Override
    public View getView() {
        return this.mVRWebView;
    }

    @Override
    public void dispose() {
        // The handler is detached first so that Dart calls can no longer reach a view that is
        // being destroyed.
        this.mMethodChannel.setMethodCallHandler(null);
        this.mVRWebView.destroy();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        switch (method) {
            case "joinRoom":
                // For joinRoom the argument is a JSON string, which Gson maps onto
                // TrtcAuthInfoData before it is passed to the view.
                String paramStr = methodCall.arguments();
                Gson gson = new Gson();
                TrtcAuthInfoData trtcAuthInfo = gson.fromJson(paramStr, TrtcAuthInfoData.class);
                this.mVRWebView.joinRoom(trtcAuthInfo);
                break;
            case "requestAudioSuccessCb":
                // This case and the next pass the Dart-side result of an audio permission request
                // to the callback the view holds.
                this.mVRWebView.getAudioPermissionCallback().onGranted();
                break;
            case "requestAudioFailCb":
                this.mVRWebView.getAudioPermissionCallback().onDenied();
                break;
            case "onBackPressed":
                this.mVRWebView.onBackPressed();
                break;
            case "trtcExitRoom":
                this.mVRWebView.exitRoom();
                break;
            case "shoreToWX":
                String param = methodCall.arguments();
                this.mVRWebView.shareToWx(param);
                break;
            default:
                // The early return means an unknown method gets only notImplemented and never the
                // success reply below as well, since each call takes exactly one reply.
                result.notImplemented();
                return;
        }
        // Each handled method replies with null after the view call returns, so no value goes back
        // to Dart.
        result.success(null);
    }
}
