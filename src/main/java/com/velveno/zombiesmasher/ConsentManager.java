package com.velveno.zombiesmasher;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the UMP consent state; AndroidLauncher creates one instance and reuses it on later
 * launches.
 */
public final class ConsentManager {
    public interface ConsentListener {
    }

    public static ConsentManager instance; // shared instance

    public final ConsentInformation consentInformation;

    public ConsentManager(AndroidLauncher context){
        consentInformation = UserMessagingPlatform.getConsentInformation(context); // consent state for this app
    }

}
