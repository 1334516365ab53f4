package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;
import android.annotation.SuppressLint;

@SuppressLint({"NewApi", "ClassVerificationFailure"})
public abstract class TopicsProvider {
    public final TopicsManager topicsManager;

    public TopicsProvider(TopicsManager topicsManager) {
        this.topicsManager = topicsManager;
    }

    /**
     * Passes the ads SDK name only; newer providers also pass the record-observation flag.
     */
    public GetTopicsRequest buildRequest(TopicsRequest request) {
        return new GetTopicsRequest.Builder().setAdsSdkName(request.getAdsSdkName()).build();
    }
}
