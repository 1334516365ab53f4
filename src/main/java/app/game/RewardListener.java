/*
 * Handles the reward of a watched rewarded ad: it clears rewardedLoaded and, if a shop screen
 * exists, posts a BrainsLabelUpdater for it.
 */
package app.game;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.menu.BrainsLabelUpdater;
import app.menu.ShopScreen;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final AdsManager adsManager;

    public RewardListener(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Log.d(AdsManager.ANDROID_TAG, "RewardedVideo -> onRewarded __ currency: " + rewardItem.getType() + " amount: " + rewardItem.getAmount());
        this.adsManager.rewardedLoaded = false;
        ShopScreen shopScreen = ZombieSmasherGame.shopScreen;
        if (shopScreen != null) {
            // postRunnable moves the work onto the libGDX render thread, which this ad callback
            // does not run on.
            Gdx.app.postRunnable(new BrainsLabelUpdater(shopScreen));
        }
    }
}
