package io.flutter.embedding.engine.renderer;

/** Flutter stand-in (stubs/): told when the Flutter UI is displayed and when it no longer is. */
public interface FlutterUiDisplayListener {
    void onFlutterUiNoLongerDisplayed();

    void onFlutterUiDisplayed();
}
