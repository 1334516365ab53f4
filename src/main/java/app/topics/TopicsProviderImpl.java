/*
 * A provider variant that fetches the platform TopicsManager and turns an app TopicsRequest into
 * the platform GetTopicsRequest by copying its SDK name and its record-observation flag.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;
import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"NewApi", "ClassVerificationFailure"})
public final class TopicsProviderImpl extends TopicsProvider {
    public TopicsProviderImpl(Context context) {
        super(context.getSystemService(TopicsManager.class));
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequest request) {
        // A null request fails here with an exception before any builder call.
        Intrinsics.checkNotNullParameter(request, "request");
        GetTopicsRequest platformRequest = new GetTopicsRequest.Builder().setAdsSdkName(request.getAdsSdkName()).setShouldRecordObservation(request.getShouldRecordObservation()).build();
        Intrinsics.checkNotNullExpressionValue(platformRequest, "Builder()\n            .s…ion)\n            .build()");
        return platformRequest;
    }
}
