// Stand-in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine): no Dart VM runs; it holds the
// in-process messenger, the platform view registry and the activity-result listeners. Plugins reach the activity
// through a ShimPluginRegistry's registrar, which uses activity() and addActivityResultListener below (the real
// engine does this through its activity control surface).
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {

    private final Activity activity;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry;
    private final List<PluginRegistry.ActivityResultListener> activityResultListeners = new ArrayList<>();

    /**
     * Flutter's engine takes a Context and starts the native engine; this one takes the activity
     * and starts nothing.
     */
    public FlutterEngine(Activity activity) {
        this.activity = activity;
        this.platformViewRegistry = new PlatformViewRegistry(activity);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Activity activity() {
        return activity;
    }

    public PlatformViewRegistry platformViewRegistry() {
        return platformViewRegistry;
    }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    /** Hands an activity result to every listener; true when one of them handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }
}
