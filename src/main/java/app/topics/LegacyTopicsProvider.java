/*
 * Builds a topics provider on the platform TopicsManager service fetched from the given Context.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint({"NewApi", "ClassVerificationFailure"})
public final class LegacyTopicsProvider extends TopicsProvider {
    public LegacyTopicsProvider(Context context) {
        super(context.getSystemService(TopicsManager.class));
    }
}
