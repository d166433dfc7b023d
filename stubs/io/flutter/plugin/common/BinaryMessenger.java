package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter stand-in (stubs/): keeps each channel's handler by name, where the Flutter side finds
 * it.
 */
public class BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    public void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }
}
