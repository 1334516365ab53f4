// Stand-in for the User Messaging Platform's ConsentInformation (not served here). No network: the
// update request succeeds at once. Ads may be requested once an update has been made and, where the
// consent form is required, it has been dismissed. Whether the consent form and the privacy-options
// form are required is set by a test through the two static fields.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    // Set by a test: the consent form must be shown after the update.
    public static boolean consentFormRequired;
    // Set by a test: the privacy-options status is REQUIRED.
    public static boolean privacyOptionsRequired;

    public enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    boolean updated;
    boolean consentFormDismissed;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        updated = true;
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated && (!consentFormRequired || consentFormDismissed);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequired ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }
}
