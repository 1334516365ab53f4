package androidx.appcompat.widget;

import android.os.VibrationEffect;

public final class y_2 {

    // One-shot vibration of ms milliseconds at the default strength (API 26 and up).
    public static VibrationEffect j(int ms) {
        return VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
