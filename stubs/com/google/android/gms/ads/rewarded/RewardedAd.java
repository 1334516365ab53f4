// Stand-in for the Google Mobile Ads SDK's RewardedAd (not served here). No network: a load reports a
// loaded ad at once; show reports shown, the earned reward, then dismissed. An ad shows once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    // The reward every rewarded ad here grants.
    public static final String REWARD_TYPE = "reward";
    public static final int REWARD_AMOUNT = 1;

    // Number of rewarded ads shown, for tests.
    public static int shownCount;

    private FullScreenContentCallback callback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback callback = this.callback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            }
            return;
        }
        shown = true;
        shownCount++;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
