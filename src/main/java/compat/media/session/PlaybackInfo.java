package compat.media.session;

/**
 * A session's audio: playback type, legacy audio stream, volume control, current and max volume.
 */
public class PlaybackInfo {
    public final int playbackType;
    public final int audioStream;
    public final int volumeControl;
    public final int currentVolume;
    public final int maxVolume;

    public PlaybackInfo(int playbackType, int audioStream, int volumeControl, int currentVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.audioStream = audioStream;
        this.volumeControl = volumeControl;
        this.currentVolume = currentVolume;
        this.maxVolume = maxVolume;
    }
}
