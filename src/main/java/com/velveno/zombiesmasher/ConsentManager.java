package com.velveno.zombiesmasher;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.game.InitListener;

/**
 * Holds the UMP consent state; AndroidLauncher creates one instance and reuses it on later
 * launches.
 */
public final class ConsentManager {
    public interface ConsentListener {
        void onConsentResult(FormError formError);
    }

    /**
     * Ends consent gathering, with or without an error: once consent allows ads, Mobile Ads is
     * started once per launcher, and its InitListener creates the banner.
     */
    public static final class ConsentTask implements ConsentListener {
        public final int action;
        public final AndroidLauncher launcher;

        public ConsentTask(AndroidLauncher launcher, int action) {
            this.action = action;
            this.launcher = launcher;
        }

        @Override
        public void onConsentResult(FormError formError) {
            if (formError != null) {
                Log.w("AndroidLauncher", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
            }
            if (launcher.consentManager.consentInformation.canRequestAds()
                    && !launcher.initialized.getAndSet(true)) {
                MobileAds.initialize(launcher, new InitListener(launcher));
            }
        }
    }

    public static ConsentManager instance; // shared instance

    public final ConsentInformation consentInformation;

    public ConsentManager(AndroidLauncher context){
        consentInformation = UserMessagingPlatform.getConsentInformation(context); // consent state for this app
    }

}
