/*
 * Runs the parent's setup, then registers a one-shot listener on the Flutter renderer. The first
 * time the Flutter UI is displayed with a data URI on the launching intent, that URI is sent as a
 * string through the inherited eventSink and the listener removes itself.
 */
package com.u3x.freeqr;

import android.os.Bundle;

import app.channel.ChannelPlugin;

import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public class HomeActivity extends ChannelPlugin {
    public FlutterUiDisplayListener routeListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRouteListener();
    }

    public final void registerRouteListener() {
        routeListener = new FlutterUiDisplayListener() {
            @Override
            public void onFlutterUiNoLongerDisplayed() {

            }

            // Once the Flutter UI is shown, forward the launch link and stop listening.
            @Override
            public void onFlutterUiDisplayed() {
                // With no intent or no data URI, the listener stays registered and runs again on
                // the next display.
                if(getIntent()==null){
                    return;
                }
                if(getIntent().getData()==null){
                    return;
                }
                eventSink.success(getIntent().getData().toString());
                if(getFlutterEngine()!=null) getFlutterEngine().getRenderer().removeIsDisplayingFlutterUiListener(routeListener);
            }
        };
        // The listener is only attached if an engine already exists at this point. Otherwise it is
        // built but never receives callbacks.
        if(getFlutterEngine()!=null) getFlutterEngine().getRenderer().addIsDisplayingFlutterUiListener(routeListener);
    }
}
