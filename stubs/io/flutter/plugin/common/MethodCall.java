package io.flutter.plugin.common;

/** Flutter stand-in (stubs/): a method name (arguments are not used). */
public class MethodCall {
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
