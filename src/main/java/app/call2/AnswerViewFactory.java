/*
 * Creates an AnswerPlatformView for each Flutter request of the answer view type, handing it the
 * messenger and activity fixed at registration. The arguments are decoded by StandardMessageCodec
 * and cast unchecked to a string-keyed map, which the view's constructor then reads.
 */
package app.call2;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class AnswerViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;
    public final Activity activity;


    public AnswerViewFactory(BinaryMessenger binaryMessenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = binaryMessenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Map<String, Object> paramMap = (Map<String, Object>) args;
        return new AnswerPlatformView(context, activity, messenger, viewId, paramMap);
    }
}
