package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Flutter engine (not served here): attaches plugins, hands them the activity. */
public class FlutterEngine {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewRegistry platformViewRegistry;
    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public FlutterEngine(Context context) {
        platformViewRegistry = new PlatformViewRegistry(context);
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    public FlutterEngine getPlugins() {
        return this;
    }

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this));
    }

    public void attachToActivity(final ComponentActivity activity) {
        ActivityPluginBinding binding = new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Object getLifecycle() {
                return new HiddenLifecycleReference(activity.getLifecycle());
            }
        };
        // Only plugins added before this call get the activity in this stub, while Flutter's
        // plugin registry also calls onAttachedToActivity at once for an ActivityAware plugin
        // added while an activity is attached.
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(binding);
            }
        }
    }
}
