package app.game;

import android.util.Log;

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
        // 8 is View.GONE. The banner stays hidden unless showBanner last asked for it, so a late
        // load or a refresh never shows it otherwise.
        this.adsManager.bannerView.setVisibility(8);
        if (AndroidLauncher.controller.bannerVisible) {
            this.adsManager.bannerView.setVisibility(0);
        }
    }

    public BannerListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }
}
