package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Flutter stand-in (stubs/): the activity and its lifecycle, the latter as a
 * HiddenLifecycleReference.
 */
public interface ActivityPluginBinding {
    Activity getActivity();

    Object getLifecycle();
}
