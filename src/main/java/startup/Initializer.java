/*
 * Contract for one startup component: create builds its StartupComponent from a context, and
 * dependencies lists the initializers that must be created before it.
 */
package startup;

import android.content.Context;

import java.util.List;

import components.StartupComponent;

public interface Initializer<T> {
    StartupComponent create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
