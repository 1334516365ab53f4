package tracing;

import android.os.Build;
import android.os.Trace;

public final class TraceSupport {
    private TraceSupport() {
    }

    /**
     * Whether the platform's tracing is on; the platform can tell only from API 29.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
