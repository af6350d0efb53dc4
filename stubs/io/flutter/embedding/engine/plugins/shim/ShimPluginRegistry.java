// Stand-in for Flutter's ShimPluginRegistry (io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry): gives
// plugins written for a Registrar one over the engine, with the engine's activity, messenger and view registry.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class ShimPluginRegistry {

    private final FlutterEngine flutterEngine;

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    /**
     * The key is ignored here; Flutter's registry records each plugin key and logs a warning when
     * one is registered twice.
     */
    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        return new PluginRegistry.Registrar() {
            @Override
            public Activity activity() {
                return flutterEngine.activity();
            }

            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getDartExecutor().getBinaryMessenger();
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return flutterEngine.platformViewRegistry();
            }

            @Override
            public PluginRegistry.Registrar addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
                flutterEngine.addActivityResultListener(listener);
                return this;
            }
        };
    }
}
