/*
 * Embeds a barcode scanner view from the scan kit as a Flutter platform view. The constructor
 * reads the flags and bounding box from the creation params, builds the RemoteView inside an
 * inflated container, wires the method and event channels, and subscribes to the host activity's
 * lifecycle. Lifecycle events are forwarded one to one to the RemoteView. Decoded results travel
 * to Dart as converted events on the event channel, and a null event marks an empty result or an
 * error. dispose unsubscribes, tears the scanner down and clears every reference.
 */
package com.u3x.scan.scan_plugin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.hmsscankit.RemoteView;
import com.u3x.scan.scan_plugin.R;
import com.u3x.scan.scan_plugin.utils.ScanFeedback;
import com.u3x.scan.scan_plugin.utils.ScanResultConverter;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class ScanView implements PlatformView, LifecycleEventObserver, MethodChannel.MethodCallHandler {

    public final Context context;
    public Activity activity;

    public FrameLayout container;
    public RemoteView remoteView;
    public EventChannel.EventSink eventSink;
    public ActivityPluginBinding pluginBinding;

    public final boolean continuous;
    public final boolean vibration;
    public final boolean warningTone;

    /**
     * The params map must hold Boolean values for the three flags and Double values for the four
     * bounds. A missing key fails on unboxing. The flags and activity are assigned before
     * createRemoteView because the builder reads them.
     */
    public ScanView(BinaryMessenger messenger, ActivityPluginBinding activityPluginBinding, Context context, int id, Map<String, Object> params) {
        this.context = context;
        this.pluginBinding = activityPluginBinding;
        this.activity = activityPluginBinding.getActivity();
        this.continuous = (Boolean) params.get("isContinuously");
        this.vibration = (Boolean) params.get("isVibration");
        this.warningTone = (Boolean) params.get("isWarningTone");
        createRemoteView((Double) params.get("left"), (Double) params.get("right"), (Double) params.get("top"), (Double) params.get("bottom"));
        registerChannels(messenger);
        ((HiddenLifecycleReference)activityPluginBinding.getLifecycle()).getLifecycle().addObserver(this);
    }

    public final void registerChannels(BinaryMessenger messenger) {
        // The channel names are fixed, so each new ScanView replaces the handlers that an earlier
        // one set on the same messenger.
        new MethodChannel(messenger, "com.u3x.scan/handle").setMethodCallHandler(this);

        new EventChannel(messenger, "com.u3x.scan/decodeEvent").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The sink stays null until Dart starts listening, and any result arriving before
                // then is dropped by the null check in the result callback.
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
    }

    public final void createRemoteView(double left, double right, double top, double bottom) {
        // Inflated without a parent, because Flutter attaches the container itself through
        // getView.
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.scan_view, null);

        final Rect rect = new Rect();
        // The int casts truncate toward zero, so a left of 12.9 becomes 12.
        rect.left = (int) left;
        rect.right = (int) right;
        rect.top = (int) top;
        rect.bottom = (int) bottom;
        remoteView = new RemoteView.Builder().setContext(activity).setFormat(0).setBoundingBox(rect).setContinuouslyScan(continuous).build();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(remoteView, layoutParams);
        // Feedback plays on every callback. Only a non-null first result with a non-empty original
        // value is converted and sent. A null, empty or blank result ends the stream instead.
        remoteView.setOnResultCallback(result -> {
            ScanFeedback.play(activity, vibration, warningTone);
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                if (eventSink != null) {
                    eventSink.success(ScanResultConverter.convert(result[0]));
                }
            } else {
                endEventStream();
            }
        });
        // Errors play the same feedback and also send the null end marker.
        remoteView.setOnErrorCallback(errorCode -> {
            ScanFeedback.play(activity, vibration, warningTone);
            endEventStream();
        });
    }

    @Override
    public View getView() {
        return container;
    }


    /**
     * Tears down the scanner in pause, stop, destroy order, stops observing the activity and then
     * drops the held references.
     */
    @Override
    public void dispose() {
        ((HiddenLifecycleReference) pluginBinding.getLifecycle()).getLifecycle().removeObserver(this);
        remoteView.onPause();
        remoteView.onStop();
        remoteView.onDestroy();
        // Once this is null, onStateChanged returns early, so any late lifecycle event is ignored.
        remoteView = null;
        activity = null;
        eventSink = null;
        pluginBinding = null;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (remoteView == null) {
            return;
        }
        // addObserver replays the events up to the activity's current state, so a view created
        // while the activity is resumed still gets ON_CREATE, ON_START and ON_RESUME in that
        // order.
        switch (event) {
            case ON_CREATE:
                // A fresh empty Bundle is passed, so no saved state reaches the scanner.
                remoteView.onCreate(new Bundle());
                break;
            case ON_START:
                remoteView.onStart();
                break;
            case ON_RESUME:
                remoteView.onResume();
                break;
            case ON_PAUSE:
                remoteView.onPause();
                break;
            case ON_STOP:
                remoteView.onStop();
                break;
            case ON_DESTROY:
                remoteView.onDestroy();
                break;
        }
    }


    public final void endEventStream() {
        if (eventSink != null) {
            // A null value is the end marker the Dart side sees. The event channel itself stays
            // open and can carry later results.
            eventSink.success(null);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Other method names are answered as not implemented.
        if ("switchLight".equals(call.method)) {
            // Toggles the scanner's light and replies with a null success.
            remoteView.switchLight();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
