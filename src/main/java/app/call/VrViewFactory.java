/*
 * Builds a VrPlatformView for each Flutter request of the VR view type, passing along the
 * messenger and activity captured at registration. The creation arguments are decoded with
 * StandardMessageCodec and must arrive as a string-keyed map, because create casts them unchecked.
 */
package app.call;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class VrViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;
    public final Activity activity;

    public VrViewFactory(BinaryMessenger binaryMessenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = binaryMessenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Map<String, Object> paramMap = (Map<String, Object>) args;
        return new VrPlatformView(context, activity, messenger, viewId, paramMap);
    }
}
