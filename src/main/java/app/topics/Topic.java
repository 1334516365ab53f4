/*
 * Immutable topic record of taxonomy version, model version and topic code, compared and hashed on
 * all three.
 */
package app.topics;

public final class Topic {
    public final long modelVersion;
    public final int topicCode;
    public final long taxonomyVersion;

    /**
     * The constructor takes taxonomy version first, unlike the field order, so argument order
     * matters at call sites.
     */
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Topic)) {
            return false;
        }
        Topic otherTopic = (Topic) other;
        if (this.taxonomyVersion != otherTopic.taxonomyVersion || this.modelVersion != otherTopic.modelVersion || this.topicCode != otherTopic.topicCode) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the three fields with factor 31: versions 1 and 2 with code 3 give (1*31+2)*31+3 =
        // 1026.
        return (((Long.hashCode(this.taxonomyVersion) * 31) + Long.hashCode(this.modelVersion)) * 31) + this.topicCode;
    }

    public String toString() {
        return "Topic { TaxonomyVersion=" + this.taxonomyVersion + ", ModelVersion=" + this.modelVersion
                + ", TopicCode=" + this.topicCode + " }";
    }
}
