/*
 * Runs as a test but acts as an entry point. It launches the app exactly as the manifest's
 * launcher would, optionally carrying a link from a system property. It subscribes to the event
 * channel between create and start, so nothing sent on start or resume is missed, and prints the
 * outcome.
 */
package com.u3x.freeqr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.channel.ChannelPlugin;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, not a test: launches the launcher activity with a link's intent (-Dlink=URI), listens
 * on "app.channel/event" as Flutter does, and prints what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLink {
    @Test
    public void run() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher component comes from the package's launch intent, so the activity class is
        // never named in this code.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An absent or empty property leaves the intent without data, which gives a plain launch.
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            intent.setData(Uri.parse(link));
        }
        // asSubclass throws ClassCastException if the launcher activity does not extend
        // ChannelPlugin.
        Class<? extends ChannelPlugin> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(ChannelPlugin.class);
        // Only create() runs here, so the listener is attached before start or resume can send
        // anything.
        ActivityController<? extends ChannelPlugin> controller = Robolectric.buildActivity(launcher, intent).create();
        List<Object> events = new ArrayList<>();
        ((EventChannel.StreamHandler) controller.get().getFlutterEngine().getDartExecutor().getMessageHandler("app.channel/event"))
                .onListen(null, events::add);
        // visible() attaches the window after resume.
        controller.start().resume().visible();
        // The list holds each event in the order it was sent.
        System.out.println(events.isEmpty() ? "nothing arrived on app.channel/event" : "received on app.channel/event: " + events);
    }
}
