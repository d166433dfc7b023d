package io.flutter.plugin.platform;

import android.content.Context;

/** Flutter stand-in (stubs/): makes the views of one type. */
public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
