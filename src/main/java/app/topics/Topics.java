package app.topics;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class Topics {
    public final List<Topic> topics;

    public Topics(List<Topic> topics) {
        Intrinsics.checkNotNullParameter(topics, "topics");
        this.topics = topics;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Sizes must match first. Beyond that, order and duplicates are ignored, so [a,a,b] equals
        // [a,b,b].
        if (!(other instanceof Topics) || this.topics.size() != ((Topics) other).topics.size()) {
            return false;
        }
        // Order-independent comparison of the topic lists
        return Intrinsics.areEqual(new HashSet(this.topics), new HashSet(((Topics) other).topics));
    }

    // Hashes the set of topics, as equals compares, so equal objects hash alike in any order.
    public int hashCode() {
        return Objects.hash(new HashSet(this.topics));
    }

    public String toString() {
        return "Topics=" + this.topics;
    }
}
