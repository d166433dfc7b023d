/*
 * Robolectric tests of the app shell: the application class, the share button's chooser intent,
 * and how a launch link reaches Dart. The link test listens on "app.channel/event" after create
 * but before start and resume, so anything sent once the UI shows is collected in a list.
 */
package com.u3x.freeqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsAsFQApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FQApplication);
    }

    @Test
    public void shareOffersTheFixedPictureThroughTheFileProvider() {
        // setup() runs create, start and resume, so the button exists and can be clicked.
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        activity.findViewById(R.id.shareBtn).performClick();
        // The click starts a chooser, and the real send intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Masking with both grant flags checks that each is set and tolerates any other flags.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, send.getFlags() & grants);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.u3x.freeqr.share", uri.getAuthority());
        // The picture has a fixed file name, so only the end of the path is compared.
        assertTrue(uri.getPath().endsWith("/2b43d6ff-176e-443c-9db8-9da1b14c025f.png"));

        // With SDK_INT forced to 23, the share is expected to carry a file: URI instead of a
        // content one.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        activity.findViewById(R.id.shareBtn).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void launchLinkIsSentOnceTheUiIsShown() {
        List<Object> events = new ArrayList<>();
        // A VIEW intent with a link is expected to send that link exactly once, after the activity
        // is resumed.
        HomeActivity linked = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("freeqr://open?id=7")), events);
        assertEquals(List.of("freeqr://open?id=7"), events);
        // After the link is sent, the activity's route listener is expected to be gone from the
        // renderer's listeners.
        assertFalse(linked.getFlutterEngine().getRenderer().listeners.contains(linked.routeListener));

        events.clear();
        // A MAIN intent has no data, so nothing is sent and the route listener stays registered.
        HomeActivity plain = launch(new Intent(Intent.ACTION_MAIN), events);
        assertTrue(events.isEmpty());
        assertTrue(plain.getFlutterEngine().getRenderer().listeners.contains(plain.routeListener));
    }

    private static HomeActivity launch(Intent intent, List<Object> events) {
        // create() alone runs configureFlutterEngine, so the channel handler exists while the
        // activity is not yet started or resumed. onListen with events::add then makes the list
        // the event sink.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).create();
        ((EventChannel.StreamHandler) controller.get().getFlutterEngine().getDartExecutor()
                .getMessageHandler("app.channel/event")).onListen(null, events::add);
        return controller.start().resume().get();
    }
}
