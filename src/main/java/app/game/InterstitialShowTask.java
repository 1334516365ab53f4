/*
 * Shows the loaded interstitial when the two-minute spacing allows; otherwise, or with no ad, it
 * resumes the game's pending action straight away.
 */
package app.game;

import android.util.Log;

import com.velveno.zombiesmasher.AndroidLauncher;

public final class InterstitialShowTask implements Runnable {
    public final AdsManager adsManager;

    public InterstitialShowTask(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void run() {
        AdsManager adsManager = this.adsManager;
        if (adsManager.interstitialAd != null) {
            long currentTimeMillis = System.currentTimeMillis();
            Log.d(AdsManager.ANDROID_TAG, "InterstitialAd time = " + (currentTimeMillis - adsManager.lastInterstitialTime));
            // show at most one interstitial every two minutes
            if (adsManager.lastInterstitialTime == 0 || currentTimeMillis - adsManager.lastInterstitialTime > 120000L) {
                // Stamped before show: a show at t blocks a request at t+90000, while one at
                // t+125000 passes.
                adsManager.lastInterstitialTime = currentTimeMillis;
                adsManager.interstitialAd.show(adsManager.application);
                return;
            } else {
                AndroidLauncher.runPendingAd();
                return;
            }
        }
        Log.d(AdsManager.ANDROID_TAG, "InterstitialAd -> Ad did not load");
        // A missing ad triggers a fresh load for the next request without making the player wait
        // for it.
        adsManager.loadInterstitial();
        AndroidLauncher.runPendingAd();
    }
}
