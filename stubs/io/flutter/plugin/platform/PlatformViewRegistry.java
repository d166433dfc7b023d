package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter stand-in (stubs/): keeps factories by view type, and creates a view when the Flutter
 * side asks for one.
 */
public class PlatformViewRegistry {
    private final Context context;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry(Context context) {
        this.context = context;
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformView createView(String viewTypeId, int viewId, Object creationParams) {
        return factories.get(viewTypeId).create(context, viewId, creationParams);
    }
}
