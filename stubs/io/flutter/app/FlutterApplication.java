package io.flutter.app;

import android.app.Application;

/** Flutter stand-in (stubs/): the application base class. */
public class FlutterApplication extends Application {
}
