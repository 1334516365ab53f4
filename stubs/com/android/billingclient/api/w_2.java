// Stand-in for a Play Billing library internal (not served here): the billing broadcast manager, itself
// the receiver. c says whether it is registered; d.b is the receiver to unregister.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class w_2 extends BroadcastReceiver {
    public static final class Registration {
        public BroadcastReceiver b;
    }

    public boolean c;
    public final Registration d = new Registration();

    public w_2(Object owner, n_2 listener, Object storage) {
        d.b = this;
    }

    // The listener type has no members to report to.
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
