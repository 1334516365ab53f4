package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.velveno.zombiesmasher.AndroidLauncher;
import com.velveno.zombiesmasher.ConsentManager;

/**
 * Posted right after the consent request: if consent from an earlier run already allows ads,
 * ads start without waiting for the request.
 */
public final class StoredConsentTask implements Runnable {
    public final int action;
    public final AndroidLauncher launcher;

    public StoredConsentTask(AndroidLauncher launcher, int action) {
        this.action = action;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        new ConsentManager.ConsentTask(launcher, action).onConsentResult(null);
    }
}
