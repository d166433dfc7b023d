/*
 * Robolectric tests of the media compat layer, in three parts. The first checks
 * MediaDescriptionApi21's static builder and accessors on Object handles, including a round trip
 * through a Parcel. The second checks that the framework callback held by MediaControllerCallback
 * delivers each framework event converted to compat types. The third checks that StubCallback
 * turns each binder call into a coded message, and only once a handler is set.
 */
package compat.media;

import static compat.media.MediaDescriptionApi21.Builder.*;
import static compat.media.MediaDescriptionApi21.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import compat.media.session.MediaControllerCallback;
import compat.media.session.PlaybackInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Prints type, stream, control, current and max, so a whole PlaybackInfo compares as one
     * string; the class has no toString of its own.
     */
    private static String describe(PlaybackInfo info) {
        return info.playbackType + "," + info.audioStream + "," + info.volumeControl + "," + info.currentVolume + "," + info.maxVolume;
    }

    @Test
    public void descriptionReadsBackAndSurvivesAParcel() {
        // The builder and the descriptions are framework objects typed as Object; each setter and
        // getter is a static helper that takes that handle.
        Object builder = newInstance();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        setMediaId(builder, "id");
        setTitle(builder, "title");
        setSubtitle(builder, "subtitle");
        setDescription(builder, "description");
        // A 3x2 bitmap; only its width is checked later.
        setIconBitmap(builder, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        setIconUri(builder, Uri.parse("content://icon/1"));
        setExtras(builder, extras);
        // The builder is built twice: once to write into the parcel and once to compare directly.
        Parcel parcel = Parcel.obtain();
        writeToParcel(build(builder), parcel, 0);
        // Rewinds the parcel so fromParcel reads from the start rather than past the written data.
        parcel.setDataPosition(0);
        // Both the directly built description and the one read back from the parcel must return
        // every field.
        for (Object description : Arrays.asList(build(builder), fromParcel(parcel))) {
            assertEquals("id", getMediaId(description));
            // Text fields come back as CharSequence, so toString is needed before comparing with a
            // String.
            assertEquals("title", getTitle(description).toString());
            assertEquals("subtitle", getSubtitle(description).toString());
            assertEquals("description", getDescription(description).toString());
            assertEquals(3, getIconBitmap(description).getWidth());
            assertEquals(Uri.parse("content://icon/1"), getIconUri(description));
            assertEquals("v", getExtras(description).getString("k"));
        }
    }

    @Test
    public void frameworkControllerEventsArriveAsCompatTypes() {
        final List<Object> got = new ArrayList<>();
        // Each override appends one value to got, so the list records the calls in the order they
        // happen.
        MediaControllerCallback callback = new MediaControllerCallback() {
            @Override
            public void onSessionEvent(String event, Bundle extras) {
                got.add(event);
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                got.add(state.getState());
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                got.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }

            @Override
            public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
                got.add(queue.get(0).getDescription().getMediaId());
            }

            @Override
            public void onQueueTitleChanged(CharSequence title) {
                got.add(title);
            }

            @Override
            public void onExtrasChanged(Bundle extras) {
                got.add(extras.getString("k"));
            }

            @Override
            public void onAudioInfoChanged(PlaybackInfo info) {
                got.add(describe(info));
            }

            @Override
            public void onSessionDestroyed() {
                got.add("destroyed");
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        // A framework controller on a new session's token; Robolectric's shadow records the
        // callbacks registered on it.
        MediaController controller = new MediaController(context, new MediaSession(context, "test").getSessionToken());
        // controllerObject is the framework callback behind the compat one, typed as Object, so it
        // must be cast to register.
        controller.registerCallback((MediaController.Callback) callback.controllerObject);
        // Events are fired directly on the registered callback, not through the session.
        MediaController.Callback registered = shadowOf(controller).getCallbacks().get(0);
        Bundle extras = new Bundle();
        extras.putString("k", "v");

        registered.onPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        registered.onMetadataChanged(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "song").build());
        registered.onQueueChanged(List.of(new MediaSession.QueueItem(new MediaDescription.Builder().setMediaId("m").build(), 5)));
        registered.onQueueTitleChanged("queue");
        // Null extras are fine here because the override records only the event name.
        registered.onSessionEvent("event", null);
        registered.onExtrasChanged(extras);
        // The arguments are remote type (2), control 1, max 20, current 7 and media usage. The
        // compat value therefore prints "2,<music stream>,1,7,20", with current ahead of max.
        registered.onAudioInfoChanged(new MediaController.PlaybackInfo(MediaController.PlaybackInfo.PLAYBACK_TYPE_REMOTE, 1, 20, 7,
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build(), null));
        registered.onSessionDestroyed();
        // The expected order follows the calls above, not the order in which the callback's
        // methods are declared.
        assertEquals(Arrays.asList(PlaybackStateCompat.STATE_PLAYING, "song", "m", "queue", "event", "v",
                "2," + AudioManager.STREAM_MUSIC + ",1,7,20", "destroyed"), got);
    }

    @Test
    public void stubCallbackPostsCodedMessagesOnlyWithAHandler() throws RemoteException {
        final List<String> messages = new ArrayList<>();
        // No overrides are needed, because only the messages StubCallback posts are checked.
        MediaControllerCallback callback = new MediaControllerCallback() {
        };
        MediaControllerCallback.StubCallback stub = new MediaControllerCallback.StubCallback(callback);
        // This call comes before any handler is set, so it posts nothing; the single 13 expected
        // comes from the later call.
        stub.onSessionReady();
        // CallbackHandler is an inner class, so it is created against this callback instance;
        // assigning it enables posting.
        callback.handler = callback.new CallbackHandler() {
            @Override
            public void handleMessage(Message msg) {
                Object obj = msg.obj instanceof PlaybackInfo ? describe((PlaybackInfo) msg.obj) : msg.obj;
                // Records each message's code and its payload.
                messages.add(msg.what + "=" + obj);
            }
        };
        stub.onEvent("event", new Bundle());
        stub.onPlaybackStateChanged(null);
        stub.onMetadataChanged(null);
        // The compat value prints 2,3,1,7,20, so the fourth constructor argument becomes maxVolume
        // and the fifth currentVolume.
        stub.onVolumeInfoChanged(new ParcelableVolumeInfo(2, 3, 1, 20, 7));
        stub.onQueueChanged(null);
        stub.onQueueTitleChanged("queue");
        stub.onExtrasChanged(null);
        stub.onSessionDestroyed();
        stub.onRepeatModeChanged(1);
        // Posts nothing, as code 10 is absent from the expected list.
        stub.onShuffleModeChangedRemoved(true);
        stub.onCaptioningEnabledChanged(true);
        stub.onShuffleModeChanged(2);
        stub.onSessionReady();
        // binderDied posts code 8, the same code as onSessionDestroyed.
        callback.binderDied();
        // Posted messages run only when the main looper runs; idle() delivers them all before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        // The codes follow the call order from 1 to 13, with 10 skipped; null arguments pass
        // through as the payload, and onEvent's payload is the event name without its bundle.
        assertEquals(Arrays.asList("1=event", "2=null", "3=null", "4=2,3,1,7,20", "5=null", "6=queue", "7=null", "8=null",
                "9=1", "11=true", "12=2", "13=null", "8=null"), messages);
    }
}
