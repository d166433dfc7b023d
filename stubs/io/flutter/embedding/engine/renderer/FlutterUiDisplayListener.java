package io.flutter.embedding.engine.renderer;

/** Flutter stand-in (stubs/): d() when the Flutter UI is displayed, b() when it no longer is. */
public interface FlutterUiDisplayListener {
    void b();

    void d();
}
