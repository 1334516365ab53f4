// Stand-in for the Mobile Ads mediation adapter class (not served here). Only its class literal is used,
// as the key for network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
