/*
 * Forwards a failed consent information update to the consent task by passing the FormError to
 * onConsentResult, the same method StoredConsentTask calls with null.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.velveno.zombiesmasher.ConsentManager;

/**
 * The consent information update failed: the error goes to the consent task.
 */
public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager.ConsentTask consentTask;

    public ConsentInfoFailureListener(ConsentManager.ConsentTask consentTask) {
        this.consentTask = consentTask;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // The error object is handed on as is, unchecked.
        consentTask.onConsentResult(formError);
    }
}
