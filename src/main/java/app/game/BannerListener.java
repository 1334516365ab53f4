package app.game;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class BannerListener extends AdListener {
    public final AdsManager adsManager;

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.i(AdsManager.ANDROID_TAG, "BannerAds -> onAdFailedToLoad");
    }

    @Override
    public final void onAdLoaded() {
        Log.i(AdsManager.ANDROID_TAG, "BannerAds -> onAdLoaded");
        // The banner stays hidden unless showBanner last asked for it, so a late load or a
        // refresh never shows it otherwise.
        this.adsManager.bannerView.setVisibility(View.GONE);
        if (AndroidLauncher.controller.bannerVisible) {
            this.adsManager.bannerView.setVisibility(View.VISIBLE);
        }
    }

    public BannerListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }
}
