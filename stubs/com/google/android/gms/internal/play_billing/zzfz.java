// Stand-in for a Play Billing library internal (not served here): a billing log entry, built with zzfy.
package com.google.android.gms.internal.play_billing;

public class zzfz {
    final zzfm logContext;
    final zzff event;
    final zzfb purchase;

    zzfz(zzfm logContext, zzff event, zzfb purchase) {
        this.logContext = logContext;
        this.event = event;
        this.purchase = purchase;
    }

    public static zzfy zzv() {
        return new zzfy();
    }

    @Override
    public String toString() {
        return "entry context=" + logContext + " event=" + event + " purchase=" + purchase;
    }
}
