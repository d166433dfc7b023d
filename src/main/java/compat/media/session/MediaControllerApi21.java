/*
 * Bridges the framework MediaController.Callback to a plain Callback interface. createCallback
 * returns an anonymous framework callback typed as Object, so callers need not reference framework
 * classes. Each framework event is passed straight on to the given Callback, with state, metadata
 * and queue handed over as Object or List<?>. Only audio info is reshaped, into five ints.
 */
package compat.media.session;

import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

/** Static helpers over the framework MediaController.Callback, which is passed around as Object. */
public class MediaControllerApi21 {
    /**
     * Receives the forwarded events; the implementer converts the framework objects it gets as
     * Object.
     */
    public interface Callback {
        void onSessionDestroyed();

        void onSessionEvent(String event, Bundle extras);

        void onPlaybackStateChanged(Object stateObj);

        void onMetadataChanged(Object metadataObj);

        void onQueueChanged(List<?> queue);

        void onQueueTitleChanged(CharSequence title);

        void onExtrasChanged(Bundle extras);

        /**
         * Arguments are, in order: playback type, legacy stream, volume control, current volume,
         * max volume.
         */
        void onAudioInfoChanged(int type, int stream, int control, int index, int max);
    }

    /** Returns a framework MediaController.Callback, typed as Object, that forwards to callback. */
    public static Object createCallback(final Callback callback) {
        // Nothing is delivered until the caller registers this object on a MediaController; the
        // wrapper keeps callback for as long as it lives.
        return new MediaController.Callback() {
            @Override
            public void onSessionDestroyed() {
                callback.onSessionDestroyed();
            }

            @Override
            public void onSessionEvent(String event, Bundle extras) {
                callback.onSessionEvent(event, extras);
            }

            @Override
            public void onPlaybackStateChanged(PlaybackState state) {
                // The framework PlaybackState is passed on unconverted.
                callback.onPlaybackStateChanged(state);
            }

            @Override
            public void onMetadataChanged(MediaMetadata metadata) {
                callback.onMetadataChanged(metadata);
            }

            @Override
            public void onQueueChanged(List<MediaSession.QueueItem> queue) {
                // The framework list is passed on as given, with no items copied.
                callback.onQueueChanged(queue);
            }

            @Override
            public void onQueueTitleChanged(CharSequence title) {
                callback.onQueueTitleChanged(title);
            }

            @Override
            public void onExtrasChanged(Bundle extras) {
                callback.onExtrasChanged(extras);
            }

            @Override
            public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
                // Before API 26 the framework names no legacy stream: media plays on the music one.
                int stream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? info.getAudioAttributes().getVolumeControlStream() : AudioManager.STREAM_MUSIC;
                // The current volume goes before the max. For example, a remote session (type 2)
                // with control 1, current 7, max 20 and media usage forwards (2, STREAM_MUSIC, 1,
                // 7, 20), because media usage maps to the music stream on API 26 and later too.
                callback.onAudioInfoChanged(info.getPlaybackType(), stream, info.getVolumeControl(),
                        info.getCurrentVolume(), info.getMaxVolume());
            }
        };
    }
}
