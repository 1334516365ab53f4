/*
 * Loads and tracks the game's banner, interstitial and rewarded ads through the Google Mobile Ads
 * SDK, and checks connectivity before any retry. loadInterstitial and loadRewarded each send one
 * request. A failed load starts a 10-second CountDownTimer whose onFinish reloads if the network
 * is up, so a load and its timer call each other until a load succeeds or two retries fail. The
 * public fields are shared state: the listener and task classes read and clear interstitialAd,
 * rewardedAd and rewardedLoaded, while destroy cancels both timers and drops both ads.
 */
package app.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velveno.zombiesmasher.AndroidLauncher;

/**
 * Manages all Ads used in the project
 */
public final class AdsManager {

    public final boolean personalizedAds;
    public String bannerUnitId = "";
    public String interstitialUnitId = "";
    public String rewardedUnitId = "";
    /**
     * Stops loadInterstitial and startInterstitialTimer at once; the rewarded loader and the
     * rewarded timer do not check it.
     */
    public boolean adsDisabled;
    public AdView bannerView;
    // 1 top-centre, 2 bottom-centre, 3 centre, other top-left (AndroidLauncher.createBanner)
    public int bannerPosition = 2;
    /**
     * Holds a loaded interstitial that has not been shown yet; null means none is ready, which is
     * what the show task and retry timer test.
     */
    public InterstitialAd interstitialAd;
    /**
     * Pending 10-second interstitial retry; null when none is scheduled, because a success or the
     * final failure cancels and clears it.
     */
    public CountDownTimer interstitialTimer;
    public CountDownTimer rewardedTimer;
    /**
     * True from a successful rewarded load until that ad fails to load or show, is dismissed, or
     * pays out its reward.
     */
    public boolean rewardedLoaded;
    public AndroidLauncher activity;
    public final AndroidApplication application;
    public int maxRetries = 3;
    /**
     * While non-null, loadRewarded returns at once, so every path that spends this ad must null it
     * before asking for a new one.
     */
    public RewardedAd rewardedAd;
    public Boolean rewardedEnabled = true;
    public Boolean interstitialEnabled = true;
    /**
     * Time at which the last interstitial ad has been shown
     */
    public long lastInterstitialTime = 0;
    /**
     * Reloads made by the interstitial timer since the last success; onAdFailedToLoad schedules
     * another only while this is below 2.
     */
    public int interstitialRetries = 0;
    public int rewardedRetries = 0;

    static final String ANDROID_TAG = "ADSManagerAndroid";

    public AdsManager(Boolean istest, Boolean rewarded, Boolean interstitial, boolean disabled, AndroidApplication application) {
        this.personalizedAds = true;

        rewardedUnitId = "YOUR_REWARDED_AD_UNIT_ID";
        rewardedEnabled = rewarded;

        interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        interstitialEnabled = interstitial;

        bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";

        maxRetries = 2;
        this.application = application;

        // Backdating by four minutes puts the last show 240000 ms ago, past the 120000 ms gap
        // InterstitialShowTask demands, so the first interstitial may show at once.
        lastInterstitialTime = System.currentTimeMillis() - 4 * 60 * 1000;
        this.adsDisabled = disabled;
        if (istest) {
            bannerUnitId = "ca-app-pub-3940256099942544/6300978111";
            interstitialUnitId = "ca-app-pub-3940256099942544/1033173712";
            rewardedUnitId = "ca-app-pub-3940256099942544/5224354917";
        }
    }

    /**
     * Only Wi-Fi and cellular count as online; any other transport, or no active network at all,
     * yields false.
     */
    public static boolean isNetworkAvailable(AdsManager ads) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ads.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 23 and up reads the transports of the active Network; older releases fall back to
        // the NetworkInfo type, and the 2_ and 1_ log prefixes tell the paths apart.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Log.d(ANDROID_TAG, "2_ConnectingInternet -> wifi");
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.d(ANDROID_TAG, "2_ConnectingInternet -> cellular");
                        return true;
                    }
                    Log.d(ANDROID_TAG, "2_ConnectingInternet -> Not connected");
                }
            }
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                Log.d(ANDROID_TAG, "1_ConnectingInternet -> Not connected");
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d(ANDROID_TAG, "1_ConnectingInternet -> wifi");
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.d(ANDROID_TAG, "1_ConnectingInternet -> cellular");
                return true;
            }
        }
        return false;
    }

    /**
     * Both branches cap ad content at rating T; the other branch also sets npa to 1, the AdMob
     * extra asking for non-personalized ads.
     */
    public static AdRequest buildAdRequest(boolean personalizedAds) {
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        if (personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            extras.putString("max_ad_content_rating", "T");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adBuilder.build();
    }

    public void loadInterstitial() {
        if (adsDisabled) return;
        AdRequest adRequest = buildAdRequest(personalizedAds);
        InterstitialAdLoadCallback load = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.i(ANDROID_TAG, "InterstitialAd -> onAdLoaded");
                interstitialAd = ad;
                if (interstitialTimer != null) {
                    interstitialTimer.cancel();
                    interstitialTimer = null;
                }
                interstitialRetries = 0;
                // Attaching InterstitialCallback at load time means a shown interstitial clears
                // itself when closed or failed, and reloads after a normal close.
                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(AdsManager.this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(ANDROID_TAG, "InterstitialAd -> onAdFailedToLoad : " + error.getMessage());
                interstitialAd = null;
                // Trace: the first failure at 0 starts the timer, which counts 1 and reloads; a
                // second failure leads to 2; a third finds 2, not below 2, and stops, so one
                // request plus two retries.
                if (interstitialRetries < 2) {
                    startInterstitialTimer();
                    return;
                }
                if (interstitialTimer != null) {
                    interstitialTimer.cancel();
                    interstitialTimer = null;
                }
            }
        };
        InterstitialAd.load(application, this.interstitialUnitId, adRequest, load);
    }

    public void loadRewarded() {
        if (rewardedAd != null) return;
        AdRequest adRequest = buildAdRequest(personalizedAds);
        RewardedAdLoadCallback load = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.d(ANDROID_TAG, "RewardedVideo -> onAdLoaded");
                rewardedAd = ad;
                rewardedLoaded = true;
                if (rewardedTimer != null) {
                    rewardedTimer.cancel();
                    rewardedTimer = null;
                }
                // A success resets the count, so a later failure gets a fresh two retries.
                rewardedRetries = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d(ANDROID_TAG, "RewardedVideo -> onAdFailedToLoad: " + error.getMessage());
                rewardedAd = null;
                rewardedLoaded = false;
                if (rewardedRetries < 2) {
                    startRewardedTimer();
                    return;
                }
                if (rewardedTimer != null) {
                    rewardedTimer.cancel();
                    rewardedTimer = null;
                }
            }
        };
        RewardedAd.load(application, this.rewardedUnitId, adRequest, load);
    }

    /**
     * Releases the banner and stops both retry loops; LauncherTask calls it before removing the
     * banner from the layout and dropping this manager.
     */
    public void destroy() {
        if(bannerView!=null) {
            bannerView.destroy();
        }
        if(interstitialAd!=null) {
            interstitialAd=null;
        }
        if(rewardedAd!=null) {
            rewardedAd=null;
        }
        if(interstitialTimer!=null) {
            interstitialTimer.cancel();
            interstitialTimer = null;
        }
        if(rewardedTimer!=null) {
            rewardedTimer.cancel();
            rewardedTimer = null;
        }
    }

    /**
     * The timer is built once and reused: a later call cancels the running countdown and start
     * restarts the full 10 seconds, so retries never stack.
     */
    public void startInterstitialTimer() {
        if (adsDisabled) return;
        if (this.interstitialTimer != null) {
            this.interstitialTimer.cancel();
        } else {
            this.interstitialTimer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Offline, no retry is counted and the timer simply reruns, so it polls every
                    // 10 seconds until a connection appears or an ad is already held.
                    if (AdsManager.isNetworkAvailable(AdsManager.this)) {
                        if (AdsManager.this.interstitialAd == null && interstitialEnabled) {
                            interstitialRetries++;
                            loadInterstitial();
                            return;
                        }
                        return;
                    }
                    startInterstitialTimer();
                }
            };
        }
        this.interstitialTimer.start();
    }

    public void startRewardedTimer() {
        if (this.rewardedTimer != null) {
            this.rewardedTimer.cancel();
        } else {
            this.rewardedTimer = new CountDownTimer(10000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Same offline polling as the interstitial timer; the retry count rises only
                    // when a load is really sent, and adsDisabled is not consulted.
                    if (AdsManager.isNetworkAvailable(AdsManager.this)) {
                        if (AdsManager.this.rewardedAd == null && rewardedEnabled) {
                            rewardedRetries++;
                            loadRewarded();
                            return;
                        }
                        return;
                    }
                    startRewardedTimer();
                }
            };
        }
        this.rewardedTimer.start();
    }
}
