/*
 * Chains with ConsentDismissListener: the form opened by action 1 comes back, once dismissed, as
 * action 2, so changing privacy choices always ends with a new banner attempt.
 */
package app.game;

import com.google.android.ump.UserMessagingPlatform;
import com.velveno.zombiesmasher.AndroidLauncher;
import com.velveno.zombiesmasher.ConsentManager;

public final class LauncherTask implements Runnable {
    // 0 posts the privacy form to the UI thread, 1 shows it, any other value creates the banner when ads are allowed
    public final int action;
    public final AndroidLauncher launcher;

    @Override
    public final void run() {
        AndroidLauncher launcher = this.launcher;
        switch (this.action) {
            case 0:
                // Without a consent manager the form step is skipped entirely.
                if (launcher.consentManager != null) {
                    launcher.runOnUiThread(new LauncherTask(launcher, 1));
                    return;
                }
                return;
            case 1:
                AdsManager bannerAds = launcher.adsManager;
                // The old manager is destroyed and taken out of the layout first, so no old banner
                // or retry timer outlives the consent change.
                if (bannerAds != null) {
                    bannerAds.destroy();
                    launcher.layout.removeView(bannerAds.bannerView);
                    launcher.adsManager = null;
                }
                UserMessagingPlatform.showPrivacyOptionsForm(launcher, new ConsentDismissListener(launcher, 0));
                return;
            default:
                ConsentManager consentManager = launcher.consentManager;
                // Ads are only rebuilt when the stored consent permits requests; otherwise nothing
                // is recreated.
                if (consentManager != null && consentManager.consentInformation.canRequestAds()) {
                    // Setting bannerVisible first lets BannerListener show the new banner as soon
                    // as it loads.
                    AndroidLauncher.controller.bannerVisible = true;
                    launcher.createBanner();
                    return;
                }
                return;
        }
    }

    public LauncherTask(AndroidLauncher launcher, int action) {
        this.action = action;
        this.launcher = launcher;
    }
}
