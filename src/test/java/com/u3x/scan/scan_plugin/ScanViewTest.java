/*
 * Robolectric tests of ScanView, driven through the Flutter engine classes under stubs. Each test
 * launches HomeActivity, creates the view by its registered type with a parameter map, and listens
 * on "com.u3x.scan/decodeEvent". It then fires the inner RemoteView's callbacks, torch and
 * lifecycle directly. Feedback is checked through the shadow vibrator and the shadow tone
 * generator's list of played tones.
 */
package com.u3x.scan.scan_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleRegistry;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.u3x.freeqr.HomeActivity;
import com.u3x.scan.scan_plugin.view.ScanView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class ScanViewTest {
    /**
     * Every decode event in arrival order, null ones included.
     */
    private final List<Object> events = new ArrayList<>();
    private ActivityController<HomeActivity> controller;
    private FlutterEngine engine;
    private ScanView view;
    private RemoteView remoteView;

    /**
     * Every test scans continuously; only the two feedback flags vary. The box edges are doubles,
     * some with fractions, so the test can check how they become ints.
     */
    private void createView(boolean vibration, boolean warningTone) {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        engine = controller.get().getFlutterEngine();
        Map<String, Object> params = Map.of("isContinuously", true, "isVibration", vibration, "isWarningTone", warningTone,
                "left", 10.9, "right", 200.0, "top", 20.0, "bottom", 300.5);
        // Going through the registry means the factory ScanPlugin registered on activity attach
        // builds the view.
        view = (ScanView) engine.getPlatformViewRegistry().createView("com.u3x.scan/scanView", 1, params);
        ((EventChannel.StreamHandler) engine.getDartExecutor().getMessageHandler("com.u3x.scan/decodeEvent")).onListen(null, events::add);
        // The scanner is expected as the first child of the FrameLayout that ScanView returns.
        remoteView = (RemoteView) ((FrameLayout) view.getView()).getChildAt(0);
    }

    /**
     * Total milliseconds the vibrator was asked to vibrate, or 0 if it never was.
     */
    private long vibratedMillis() {
        return shadowOf((Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void resultsAreSentConvertedAndEverythingElseAsNull() {
        createView(false, true);
        // The edges 10.9, 20.0, 200.0 and 300.5 become Rect(10, 20, 200, 300), so fractions are
        // dropped rather than rounded.
        assertEquals(new Rect(10, 20, 200, 300), remoteView.boundingBox);
        // A scan with text is sent as the converter's map. An empty array, a scan with empty text
        // and an error each send null.
        remoteView.onResultCallback.onResult(new HmsScan[] {new HmsScan("https://example.org", 64)});
        remoteView.onResultCallback.onResult(new HmsScan[0]);
        remoteView.onResultCallback.onResult(new HmsScan[] {new HmsScan("", 64)});
        remoteView.onErrorCallback.onError(3);
        assertEquals(Arrays.asList(Map.of("originalValue", "https://example.org", "scanType", 64), null, null, null), events);
        // Each of the four callbacks, the error included, beeps once because the tone flag is on.
        assertEquals(4, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(0, vibratedMillis());
    }

    @Test
    public void vibrationAloneIsPlayedWhenOnlyItIsFlagged() {
        createView(true, false);
        // An error alone is enough to trigger feedback.
        remoteView.onErrorCallback.onError(3);
        assertTrue(vibratedMillis() > 0);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void switchLightTogglesTheTorchAndOtherMethodsAreIgnored() {
        createView(false, false);
        // The handler registered on the "com.u3x.scan/handle" channel is cast so that method calls
        // can be fed to it directly.
        MethodChannel.MethodCallHandler handle = (MethodChannel.MethodCallHandler) engine.getDartExecutor().getMessageHandler("com.u3x.scan/handle");
        MethodChannel.Result answer = new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void notImplemented() {
            }
        };
        handle.onMethodCall(new MethodCall("switchLight"), answer);
        assertTrue(remoteView.lightOn);
        // A method other than switchLight leaves the torch as it was.
        handle.onMethodCall(new MethodCall("scan"), answer);
        assertTrue(remoteView.lightOn);
        handle.onMethodCall(new MethodCall("switchLight"), answer);
        assertFalse(remoteView.lightOn);
    }

    @Test
    public void activityLifecycleReachesTheScannerUntilDisposed() {
        createView(false, false);
        // After setup the activity lifecycle has already driven the scanner to resumed.
        assertEquals("resumed", remoteView.state);
        controller.pause();
        assertEquals("paused", remoteView.state);
        controller.resume();
        assertEquals("resumed", remoteView.state);
        // Taken before dispose, to prove dispose removes exactly one lifecycle observer.
        int observers = ((LifecycleRegistry) controller.get().getLifecycle()).getObserverCount();
        view.dispose();
        assertEquals(observers - 1, ((LifecycleRegistry) controller.get().getLifecycle()).getObserverCount());
        // dispose destroys the scanner and then clears both of the view's references.
        assertEquals("destroyed", remoteView.state);
        assertNull(view.remoteView);
        assertNull(view.activity);
        // Later activity events no longer reach the scanner because its observer was removed.
        controller.pause().stop();
        assertEquals("destroyed", remoteView.state);
    }
}
