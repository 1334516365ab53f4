/*
 * Reacts to the full-screen life of a shown interstitial: it clears the spent ad from AdsManager
 * and resumes the game's pending action whether the ad closed normally or could not show.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final AdsManager adsManager;

    public InterstitialCallback(AdsManager adsManager) {
        super();
        this.adsManager = adsManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d(AdsManager.ANDROID_TAG, "InterstitialAd -> onAdDismissedFullScreenContent");
        // Clearing comes before the reload so InterstitialShowTask cannot show the spent ad while
        // the new request is still in flight.
        this.adsManager.interstitialAd = null;
        this.adsManager.loadInterstitial();
        AndroidLauncher.runPendingAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d(AdsManager.ANDROID_TAG, "InterstitialAd -> onAdFailedToShowFullScreenContent");
        // On a failed show nothing reloads here, but the pending game action still resumes.
        this.adsManager.interstitialAd = null;
        AndroidLauncher.runPendingAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d(AdsManager.ANDROID_TAG, "InterstitialAd -> onAdShowedFullScreenContent");
    }
}
