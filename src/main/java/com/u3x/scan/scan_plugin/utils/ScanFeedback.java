/*
 * Gives tactile and audible scan feedback; one tone generator is created on the first beep and
 * reused by every later call.
 */
package com.u3x.scan.scan_plugin.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** Plays the scan feedback: a short vibration and/or a short beep, each only when flagged. */
public class ScanFeedback {
    private static ToneGenerator toneGenerator;

    /**
     * Each flag works on its own; with both false the call does nothing.
     */
    public static void play(Context context, boolean vibration, boolean warningTone) {
        if (vibration) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        if (warningTone) {
            if (toneGenerator == null) {
                // Held in a static field, so every later beep reuses this generator on the
                // notification stream at full volume.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            // Asks for a 150 ms beep each time the flag is set.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }
}
