package io.flutter.plugin.platform;

import android.view.View;

/** Flutter stand-in (stubs/): a native view shown in Flutter. */
public interface PlatformView {
    View getView();

    void dispose();
}
