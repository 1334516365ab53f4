/*
 * Bundles the six values of a web source registration in final fields. The constructor assigns
 * each argument as given, with no checks, so the list and URI references are shared with the
 * caller.
 */
package measurement.api;

import android.net.Uri;
import android.view.InputEvent;

import java.util.List;

/**
 * A web source registration: the platform's WebSourceRegistrationRequest fields. inputEvent and
 * the destinations may be null.
 */
public final class WebSourceParams {
    /**
     * The elements are the platform's own WebSourceParams type, written fully qualified because
     * this class has the same simple name.
     */
    public final List<android.adservices.measurement.WebSourceParams> sources;
    public final Uri topOriginUri;
    public final InputEvent inputEvent;
    public final Uri appDestination;
    public final Uri webDestination;
    public final Uri verifiedDestination;

    public WebSourceParams(List<android.adservices.measurement.WebSourceParams> sources, Uri topOriginUri, InputEvent inputEvent, Uri appDestination, Uri webDestination, Uri verifiedDestination) {
        this.sources = sources;
        this.topOriginUri = topOriginUri;
        this.inputEvent = inputEvent;
        this.appDestination = appDestination;
        this.webDestination = webDestination;
        this.verifiedDestination = verifiedDestination;
    }
}
