package io.flutter.plugin.platform;

import android.view.View;

/** Flutter stand-in (stubs/): a native view shown in Flutter; a() disposes it. */
public interface PlatformView {
    View getView();

    void a();
}
