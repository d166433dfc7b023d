package io.flutter.embedding.engine.plugins.activity;

/** Flutter stand-in (stubs/): a plugin that is given the activity. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);
}
