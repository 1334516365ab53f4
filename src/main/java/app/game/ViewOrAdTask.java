/*
 * Runnable that carries out one of two ad actions for AdsManager; each does nothing when the view
 * or ad it needs is missing.
 */
package app.game;

import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class ViewOrAdTask implements Runnable {
    // 0 shows the banner, any other value shows the rewarded ad
    public final int action;
    public final AdsManager adsManager;

    @Override
    public final void run() {
        AdsManager adsManager = this.adsManager;
        switch (this.action) {
            case 0:
                View bannerView = adsManager.bannerView;
                if (bannerView != null) {
                    // Only visibility changes here; the banner is neither created nor reloaded.
                    bannerView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                RewardedAd rewardedAd = adsManager.rewardedAd;
                if (rewardedAd != null) {
                    // The callback is attached just before show, so a close or a failed show
                    // clears the ad and rewardedLoaded, while RewardListener handles the reward
                    // itself.
                    rewardedAd.setFullScreenContentCallback(new RewardedCallback(adsManager));
                    adsManager.rewardedAd.show(adsManager.application, new RewardListener(adsManager));
                    return;
                }
                return;
        }
    }

    public ViewOrAdTask(AdsManager adsManager, int action) {
        this.action = action;
        this.adsManager = adsManager;
    }
}
