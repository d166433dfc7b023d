package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flutter renderer (not served here): a(listener) adds and b(listener) removes a
 * listener, and each is told d() when the first frame is displayed.
 */
public class FlutterRenderer {
    public final List<FlutterUiDisplayListener> listeners = new ArrayList<>();

    public void a(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    public void b(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }

    public void onFirstFrame() {
        // A listener may remove itself while being told.
        for (FlutterUiDisplayListener listener : new ArrayList<>(listeners)) {
            listener.d();
        }
    }
}
