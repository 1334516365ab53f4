// Stand-in for a Play Billing library internal (not served here): a logged event. The project names it only as a type.
package com.google.android.gms.internal.play_billing;

public class zzff {
}
