/*
 * Holds one web trigger registration as two public final fields, the platform's trigger parameter
 * list and the destination Uri, which the constructor stores as given.
 */
package measurement.api;

import android.net.Uri;

import java.util.List;

/**
 * A web trigger registration: the platform's WebTriggerRegistrationRequest fields.
 */
public final class WebTriggerParams {
    public final List<android.adservices.measurement.WebTriggerParams> triggers;
    public final Uri destination;

    public WebTriggerParams(List<android.adservices.measurement.WebTriggerParams> triggers, Uri destination) {
        this.triggers = triggers;
        this.destination = destination;
    }
}
