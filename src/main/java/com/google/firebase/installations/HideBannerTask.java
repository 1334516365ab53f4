package com.google.firebase.installations;

import android.view.View;

import app.game.AdsManager;

/**
 * Hides the banner on the UI thread; the counterpart of ViewOrAdTask action 0.
 */
public final class HideBannerTask implements Runnable {
    public final AdsManager adsManager;

    // Hiding is its only job, so the action is not kept.
    public HideBannerTask(AdsManager adsManager, int action) {
        this.adsManager = adsManager;
    }

    @Override
    public final void run() {
        View bannerView = adsManager.bannerView;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }
}
