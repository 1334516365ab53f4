/*
 * Immutable request settings, an ads SDK name and whether to record the observation, with value
 * equality over both; the no-argument form passes an empty name and false.
 */
package app.topics;

import kotlin.jvm.internal.Intrinsics;

public final class TopicsRequest {
    public final String adsSdkName;
    public final boolean shouldRecordObservation;

    public TopicsRequest() {
        this("", false);
    }

    public TopicsRequest(String adsSdkName, boolean shouldRecordObservation) {
        // A null name is rejected here, so getAdsSdkName never returns null and equals and
        // hashCode can use it directly.
        Intrinsics.checkNotNullParameter(adsSdkName, "adsSdkName");
        this.adsSdkName = adsSdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }

    public String getAdsSdkName() {
        return this.adsSdkName;
    }

    public boolean getShouldRecordObservation() {
        return this.shouldRecordObservation;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicsRequest)) {
            return false;
        }
        TopicsRequest otherRequest = (TopicsRequest) other;
        if (Intrinsics.areEqual(getAdsSdkName(), otherRequest.getAdsSdkName()) && getShouldRecordObservation() == otherRequest.getShouldRecordObservation()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; a name "a" with
        // true hashes to 97*31+1231 = 4238.
        return (getAdsSdkName().hashCode() * 31) + (getShouldRecordObservation() ? 1231 : 1237);
    }

    public String toString() {
        return "GetTopicsRequest: adsSdkName=" + getAdsSdkName() + ", shouldRecordObservation=" + getShouldRecordObservation();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
