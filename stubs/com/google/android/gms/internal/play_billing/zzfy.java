// Stand-in for a Play Billing library internal (not served here): the builder of a log entry (zzfz).
package com.google.android.gms.internal.play_billing;

public class zzfy {
    private zzfm logContext;
    private zzff event;
    private zzfb purchase;

    zzfy() {
    }

    public zzfy zzk(zzfm logContext) {
        this.logContext = logContext;
        return this;
    }

    public zzfy zzj(zzff event) {
        this.event = event;
        return this;
    }

    public zzfy zzi(zzfb purchase) {
        this.purchase = purchase;
        return this;
    }

    public zzfz zzc() {
        return new zzfz(logContext, event, purchase);
    }
}
