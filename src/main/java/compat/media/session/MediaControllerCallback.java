/*
 * A base listener for media session controller events: every handler is a no-op for subclasses to
 * override. The constructor picks one transport. On Lollipop and above, it is a framework callback
 * from MediaControllerApi21 wrapping a FrameworkCallback, which calls the handlers directly after
 * converting framework objects to compat types. Below that, it is a StubCallback binder that only
 * posts numbered messages through postMessage. Those messages reach handler only if it has been
 * assigned, and are dropped while it is null. Both wrappers hold this object weakly, so events
 * stop once it is collected.
 */
package compat.media.session;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MediaControllerCallback implements IBinder.DeathRecipient {
    /**
     * The target for posted messages. postMessage sends nothing while this is null.
     */
    public CallbackHandler handler;
    /**
     * Set only on API 21 and above: the opaque framework callback built in the constructor.
     */
    public Object controllerObject;
    /**
     * Set only below API 21. FrameworkCallback tests it for null to tell whether a stub transport
     * exists.
     */
    public IControllerCallback sessionBinder;

    public class CallbackHandler extends Handler {

    }

    public MediaControllerCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.controllerObject = MediaControllerApi21.createCallback(new FrameworkCallback(this));
        } else {
            this.sessionBinder = new StubCallback(this);
        }
    }

    public void onSessionDestroyed() {
    }

    public void onSessionEvent(String event, Bundle extras) {
    }

    public void onPlaybackStateChanged(PlaybackStateCompat state) {
    }

    public void onMetadataChanged(MediaMetadataCompat metadata) {
    }

    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
    }

    public void onQueueTitleChanged(CharSequence title) {
    }

    /**
     * Obtains a Message from the handler carrying what and obj, attaches data (which may be null),
     * and queues it on the handler's thread. For example, postMessage(2, state, null) queues
     * what=2 with the state as obj.
     */
    public void postMessage(int what, Object obj, Bundle data) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(what, obj);
            msg.setData(data);
            msg.sendToTarget();
        }

    }

    @Override
    public void binderDied() {
        // Binder death is reported with code 8, the same code the stub uses for session
        // destruction.
        this.postMessage(8, null, null);
    }

    public static class FrameworkCallback implements MediaControllerApi21.Callback {
        /**
         * A weak reference, so the framework callback does not keep the listener alive. Once the
         * listener is collected, every event here is ignored.
         */
        public final WeakReference<MediaControllerCallback> callbackRef;

        public FrameworkCallback(MediaControllerCallback callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            MediaControllerCallback callback = this.callbackRef.get();
            // Forwarded when no stub binder is set, or on Marshmallow and later even if one is.
            if (callback != null && (callback.sessionBinder == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                callback.onSessionEvent(event, extras);
            }

        }

        @Override
        public void onPlaybackStateChanged(Object stateObj) {
            MediaControllerCallback callback = this.callbackRef.get();
            // Playback state is forwarded only while no stub binder is set, after conversion with
            // PlaybackStateCompat.fromPlaybackState.
            if (callback != null && callback.sessionBinder == null) {
                callback.onPlaybackStateChanged(PlaybackStateCompat.fromPlaybackState(stateObj));
            }

        }

        @Override
        public void onMetadataChanged(Object metadataObj) {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.onMetadataChanged(MediaMetadataCompat.fromMediaMetadata(metadataObj));
            }

        }

        @Override
        public void onQueueChanged(List<?> queue) {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.onQueueChanged(MediaSessionCompat.QueueItem.fromQueueItemList(queue));
            }

        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.onQueueTitleChanged(title);
            }

        }

        @Override
        public void onSessionDestroyed() {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.onSessionDestroyed();
            }

        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.onExtrasChanged(extras);
            }

        }

        @Override
        public void onAudioInfoChanged(int type, int stream, int control, int index, int max) {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                // The five ints are packed into a PlaybackInfo in the order type, stream, control,
                // index, max.
                callback.onAudioInfoChanged(new PlaybackInfo(type, stream, control, index, max));
            }

        }
    }

    /**
     * Binder transport for older platforms. Each event becomes a message whose what code names it:
     * 1 event, 2 playback state, 3 metadata, 4 volume info, 5 queue, 6 queue title, 7 extras, 8
     * session destroyed, 9 repeat mode, 11 captioning, 12 shuffle mode, 13 session ready.
     */
    public static class StubCallback extends IControllerCallback.Stub {
        public final WeakReference<MediaControllerCallback> callbackRef;

        public StubCallback(MediaControllerCallback callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onEvent(String event, Bundle extras) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                // The event name goes in obj, and its extras become the message's data bundle.
                // Every other code passes null data.
                callback.postMessage(1, event, extras);
            }

        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(2, state, null);
            }

        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(3, metadata, null);
            }

        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(5, queue, null);
            }

        }

        @Override
        public void onQueueTitleChanged(CharSequence title) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(6, title, null);
            }

        }

        @Override
        public void onExtrasChanged(Bundle extras) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(7, extras, null);
            }

        }

        @Override
        public void onSessionDestroyed() throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(8, null, null);
            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                // Primitive values such as repeatMode are boxed into obj, and booleans and shuffle
                // mode are handled the same way.
                callback.postMessage(9, repeatMode, null);
            }

        }

        /**
         * Posts nothing, so no message with code 10 is ever sent.
         */
        @Override
        public void onShuffleModeChangedRemoved(boolean enabled) throws RemoteException {
        }

        @Override
        public void onCaptioningEnabledChanged(boolean enabled) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(11, enabled, null);
            }

        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(12, shuffleMode, null);
            }

        }

        @Override
        public void onSessionReady() throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                callback.postMessage(13, null, null);
            }

        }

        @Override
        public void onVolumeInfoChanged(ParcelableVolumeInfo pvi) throws RemoteException {
            MediaControllerCallback callback = this.callbackRef.get();
            if (callback != null) {
                // Volume info that arrives as null is still posted with code 4, carrying a null
                // obj.
                PlaybackInfo info = null;
                if (pvi != null) {
                    // The fields are copied in the same type, stream, control, current, max order
                    // that the framework path uses.
                    info = new PlaybackInfo(pvi.volumeType, pvi.audioStream, pvi.controlType, pvi.currentVolume, pvi.maxVolume);
                }

                callback.postMessage(4, info, null);
            }

        }
    }

    public void onAudioInfoChanged(PlaybackInfo info) {
    }

    public void onExtrasChanged(Bundle extras) {
    }
}
