/*
 * Clears a shown rewarded ad from AdsManager when it closes or cannot show, and asks for a
 * replacement only after a normal close.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedCallback extends FullScreenContentCallback {
    public final AdsManager adsManager;

    public RewardedCallback(AdsManager adsManager) {
        super();
        this.adsManager = adsManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // rewardedAd must be null before loadRewarded, which returns early while an ad is held.
        this.adsManager.rewardedAd = null;
        this.adsManager.rewardedLoaded = false;
        Log.d(AdsManager.ANDROID_TAG, "RewardedVideo -> onAdDismissedFullScreenContent");
        this.adsManager.loadRewarded();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d(AdsManager.ANDROID_TAG, "RewardedVideo -> onAdFailedToShowFullScreenContent");
        // A failed show reloads nothing here; the next loadRewarded call can still run because the
        // ad is cleared.
        this.adsManager.rewardedAd = null;
        this.adsManager.rewardedLoaded = false;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d(AdsManager.ANDROID_TAG, "RewardedVideo -> onAdShowedFullScreenContent");
    }
}
