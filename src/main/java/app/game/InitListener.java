/*
 * Starts the banner once the mobile ads SDK reports that its initialization has finished.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class InitListener implements OnInitializationCompleteListener {
    public final AndroidLauncher launcher;

    public InitListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.d("AndroidLauncher", "Google Mobile Ads Initialization Complete");
        // The status is not inspected, so the banner is attempted whatever per-adapter results it
        // holds.
        this.launcher.createBanner();
    }
}
