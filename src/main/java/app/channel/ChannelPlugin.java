package app.channel;

import com.u3x.scan.scan_plugin.ScanPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

/**
 * The app's Flutter activity: opens the "app.channel/event" channel whose sink subclasses send on,
 * and adds the scan plugin to the engine.
 */
public class ChannelPlugin extends FlutterActivity {
    public EventChannel.EventSink eventSink;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new ScanPlugin());
        new EventChannel(flutterEngine.getDartExecutor(), "app.channel/event").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });
    }
}
