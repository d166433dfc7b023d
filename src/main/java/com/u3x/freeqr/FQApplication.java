/*
 * A Flutter application class that installs MultiDex as soon as the base context is attached, so
 * classes in secondary dex files can load.
 */
package com.u3x.freeqr;

import android.content.Context;

import androidx.multidex.MultiDex;

import io.flutter.app.FlutterApplication;

public class FQApplication extends FlutterApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
