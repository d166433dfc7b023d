/*
 * Registers a platform view factory under "com.u3x.scan/scanView" when an activity attaches. Each
 * view Dart asks for becomes a ScanView built from the engine's messenger, the activity binding,
 * the view id and the creation arguments. The factory reads the engine binding saved earlier, so
 * onAttachedToEngine must run before onAttachedToActivity.
 */
package com.u3x.scan.scan_plugin;

import android.content.Context;

import com.u3x.scan.scan_plugin.view.ScanView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/** Registers the ScanView factory once the activity is known. */
public class ScanPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Null until onAttachedToEngine runs; the activity callback and the factory both dereference
     * it.
     */
    public FlutterPluginBinding flutterPluginBinding;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        flutterPluginBinding = binding;
    }

    @Override
    public void onAttachedToActivity(final ActivityPluginBinding activityPluginBinding) {
        // Registration happens per activity attach rather than at engine attach, so the factory
        // can capture the activity binding.
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("com.u3x.scan/scanView", new PlatformViewFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public PlatformView create(Context context, int viewId, Object args) {
                // The cast checks only that args is a Map: any other non-null value throws
                // ClassCastException here, and key and value types are not checked.
                return new ScanView(flutterPluginBinding.getBinaryMessenger(), activityPluginBinding, context, viewId, (Map<String, Object>) args);
            }
        });
    }
}
