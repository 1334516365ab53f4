package androidx.appcompat.widget;

import android.os.VibrationEffect;

public final class Vibrations {

    // One-shot vibration of ms milliseconds at the default strength (API 26 and up).
    public static VibrationEffect oneShot(int ms) {
        return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
