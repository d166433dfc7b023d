package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Flutter renderer (not served here): tells its listeners of the first frame. */
public class FlutterRenderer {
    public final List<FlutterUiDisplayListener> listeners = new ArrayList<>();

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }

    public void onFirstFrame() {
        // A listener may remove itself while being told.
        for (FlutterUiDisplayListener listener : new ArrayList<>(listeners)) {
            listener.onFlutterUiDisplayed();
        }
    }
}
