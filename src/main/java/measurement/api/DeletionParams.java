/*
 * A plain holder: the constructor stores its six arguments in final fields with no checks or
 * copies, so null values and the callers' list objects are kept as given.
 */
package measurement.api;

import android.net.Uri;

import java.time.Instant;
import java.util.List;

/**
 * Which measurement data to delete: the platform's DeletionRequest fields.
 */
public final class DeletionParams {
    public final int deletionMode;
    public final int matchBehavior;
    public final Instant start;
    public final Instant end;
    public final List<Uri> domainUris;
    public final List<Uri> originUris;

    /**
     * The arguments run in the same order as the fields.
     */
    public DeletionParams(int deletionMode, int matchBehavior, Instant start, Instant end, List<Uri> domainUris, List<Uri> originUris) {
        this.deletionMode = deletionMode;
        this.matchBehavior = matchBehavior;
        this.start = start;
        this.end = end;
        this.domainUris = domainUris;
        this.originUris = originUris;
    }
}
