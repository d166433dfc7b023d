package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stand-in for HMS ScanKit's camera scanner (a device, not served here): keeps the box it was
 * built with and its callbacks, which the camera (a test or a run) fires, and shows its lifecycle
 * state and torch.
 */
public class RemoteView extends FrameLayout {
    public final Rect boundingBox;
    public OnResultCallback onResultCallback;
    public OnErrorCallback onErrorCallback;
    public String state = "built";
    public boolean lightOn;

    RemoteView(Builder builder) {
        super(builder.context);
        boundingBox = builder.boundingBox;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        onResultCallback = callback;
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        onErrorCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        state = "created";
    }

    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onStop() {
        state = "stopped";
    }

    public void onDestroy() {
        state = "destroyed";
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public interface OnErrorCallback {
        void onError(int errorCode);
    }

    public static class Builder {
        Activity context;
        Rect boundingBox;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The stand-in decodes nothing, so the format is not kept, nor is the scanning mode. */
        public Builder setFormat(int format) {
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}
