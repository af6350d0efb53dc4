// Stand-in for Flutter's PlatformViewRegistry (io.flutter.plugin.platform.PlatformViewRegistry): keeps the view
// factories by type; createView is the Dart side asking for a view, which is then shown in the activity's content.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Flutter's PlatformViewRegistry is an interface with only registerViewFactory; createView and
 * getViewTypes exist only in this stub.
 */
public class PlatformViewRegistry {

    private final Activity activity;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry(Activity activity) {
        this.activity = activity;
    }

    /** False when a factory is already registered for that type. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        Log.i("PlatformViewRegistry", "view type registered: " + viewTypeId);
        return true;
    }

    /** The Dart side creates a view of viewType with creation params args; it is added to the activity's content. */
    public PlatformView createView(String viewType, int id, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalArgumentException("no factory for view type " + viewType);
        }
        PlatformView view = factory.create(activity, id, args);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Flutter sizes and places the view inside its own view hierarchy as Dart lays it out,
        // whereas this stub fills the whole activity content.
        content.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public Set<String> getViewTypes() {
        return new TreeSet<>(factories.keySet());
    }
}
