// Stand-in for Flutter's PluginRegistry (io.flutter.plugin.common.PluginRegistry): the registrar plugins get
// (a ShimPluginRegistry gives one over the engine) and the activity-result listener.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {

    /**
     * Flutter's Registrar has many more members, such as context() and textures().
     */
    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();

        Registrar addActivityResultListener(ActivityResultListener listener);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
