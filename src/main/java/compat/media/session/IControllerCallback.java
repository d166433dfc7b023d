/*
 * Declares the callback a media session calls on a controller, with one method per kind of session
 * change. Each method can throw RemoteException, as binder calls can. Stub makes an implementation
 * its own IBinder by returning itself from asBinder and leaves every callback method abstract.
 */
package compat.media.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

/** The binder callback a session calls on the pre-21 path. */
public interface IControllerCallback extends IInterface {
    void onEvent(String event, Bundle extras) throws RemoteException;

    void onSessionDestroyed() throws RemoteException;

    void onPlaybackStateChanged(PlaybackStateCompat state) throws RemoteException;

    void onMetadataChanged(MediaMetadataCompat metadata) throws RemoteException;

    void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) throws RemoteException;

    void onQueueTitleChanged(CharSequence title) throws RemoteException;

    void onExtrasChanged(Bundle extras) throws RemoteException;

    /**
     * Volume arrives as ParcelableVolumeInfo; MediaTest shows it reaching the compat callback as a
     * PlaybackInfo.
     */
    void onVolumeInfoChanged(ParcelableVolumeInfo pvi) throws RemoteException;

    void onRepeatModeChanged(int repeatMode) throws RemoteException;

    /**
     * Takes a boolean, while onShuffleModeChanged takes an int mode; both must be implemented.
     */
    void onShuffleModeChangedRemoved(boolean enabled) throws RemoteException;

    void onCaptioningEnabledChanged(boolean enabled) throws RemoteException;

    void onShuffleModeChanged(int shuffleMode) throws RemoteException;

    void onSessionReady() throws RemoteException;

    abstract class Stub extends Binder implements IControllerCallback {
        @Override
        public IBinder asBinder() {
            // The callback object itself serves as the binder, so no separate proxy object is
            // made.
            return this;
        }
    }
}
