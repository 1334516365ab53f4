// Stand-in for a Play Billing library internal (not served here): the listener type a broadcast
// manager is built with. The project names it only as a type.
package com.android.billingclient.api;

public interface n_2 {
}
