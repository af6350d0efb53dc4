// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger): messages pass in process,
// with no byte codec. Per channel name it keeps the native handler; the Dart side is played through the public
// methods below (a launcher or test calls them on the main thread; every call runs on the calling thread).
package io.flutter.plugin.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BinaryMessenger {

    private static final String TAG = "BinaryMessenger";

    /** What plays Dart's part when native code invokes a method on any channel. */
    public interface DartHandler {
        void onMethodCall(String channel, MethodCall call, MethodChannel.Result result);
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private DartHandler dartHandler;

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
            Log.i(TAG, "method channel registered: " + channel);
        }
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
            Log.i(TAG, "event channel registered: " + channel);
        }
    }

    /** Native code invokes a Dart method: it reaches the Dart handler, or is not implemented when none is set. */
    void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        if (dartHandler == null) {
            result.notImplemented();
        } else {
            dartHandler.onMethodCall(channel, call, result);
        }
    }

    // ---- the Dart side ----

    /** Dart invokes a native method; the reply comes to result (not implemented when no handler is registered). */
    public void invokeNative(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
    }

    /** Dart listens on an event channel: each event comes to events (an error when no stream handler is set). */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            events.error("error", "No active stream to listen to: " + channel, null);
            return;
        }
        // Nothing here ever calls onCancel, unlike Flutter, where Dart cancelling its subscription
        // or listening again reaches the handler's onCancel.
        handler.onListen(arguments, events);
    }

    /** Sets what answers (and sees) every method native code invokes on Dart; null: not implemented. */
    public void setDartHandler(DartHandler handler) {
        this.dartHandler = handler;
    }

    /** The names of every channel with a native handler (method or event). */
    public Set<String> getChannelNames() {
        Set<String> names = new TreeSet<>(methodHandlers.keySet());
        names.addAll(streamHandlers.keySet());
        return names;
    }
}
