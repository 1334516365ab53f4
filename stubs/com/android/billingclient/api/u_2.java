// Stand-in for a Play Billing library internal (not served here): the billing logger. Entries go to
// the Android log.
package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzfz;

public class u_2 {
    public u_2(Context context) {
    }

    public void a(zzfz entry) {
        Log.d("BillingLogger", String.valueOf(entry));
    }
}
