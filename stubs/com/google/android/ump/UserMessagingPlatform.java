// Stand-in for the User Messaging Platform's UserMessagingPlatform (not served here). One consent
// state per process; each form is "shown" and reports dismissal with no error at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    // Forms shown so far, for tests.
    public static int consentFormsShown;
    public static int privacyOptionsFormsShown;

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    // Shows the consent form only when it is required; either way the listener hears the dismissal.
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (ConsentInformation.consentFormRequired) {
            consentFormsShown++;
            getConsentInformation(activity).consentFormDismissed = true;
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        privacyOptionsFormsShown++;
        listener.onConsentFormDismissed(null);
    }
}
