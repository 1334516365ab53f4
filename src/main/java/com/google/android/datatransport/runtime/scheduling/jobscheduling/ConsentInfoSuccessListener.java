package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.velveno.zombiesmasher.AndroidLauncher;
import com.velveno.zombiesmasher.ConsentManager;

import app.game.ConsentDismissListener;

/**
 * Consent information is up to date: the consent form is shown if required, and its dismissal
 * goes to the consent task.
 */
public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AndroidLauncher launcher;
    public final ConsentManager.ConsentTask consentTask;

    public ConsentInfoSuccessListener(AndroidLauncher launcher, ConsentManager.ConsentTask consentTask) {
        this.launcher = launcher;
        this.consentTask = consentTask;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(launcher,
                new ConsentDismissListener(consentTask, consentTask.action));
    }
}
