/*
 * Checks that TopicsProviderImpl copies both the ads SDK name and the record-observation flag into
 * the platform request, while LegacyTopicsProvider copies the name only.
 */
package app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.adservices.topics.GetTopicsRequest;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicsProviderTest {
    @Test
    public void buildRequestCarriesNameAndFlag() {
        Context context = RuntimeEnvironment.getApplication();
        TopicsRequest request = new TopicsRequest("sdk", true);
        GetTopicsRequest built = new TopicsProviderImpl(context).buildRequest(request);
        assertEquals("sdk", built.getAdsSdkName());
        assertTrue(built.shouldRecordObservation());
        // A false flag must reach the platform request as well, not only a true one.
        assertFalse(new TopicsProviderImpl(context).buildRequest(new TopicsRequest("sdk", false)).shouldRecordObservation());
        // The legacy provider passes the name only, so the platform's default (record) stays.
        GetTopicsRequest legacy = new LegacyTopicsProvider(context).buildRequest(new TopicsRequest("sdk", false));
        assertEquals("sdk", legacy.getAdsSdkName());
        // This is true even though the request asked for false, because the flag is dropped.
        assertTrue(legacy.shouldRecordObservation());
    }
}
