/*
 * Runs startup Initializer components in dependency order. Each class is created at most once per
 * AppInitializer, and its StartupComponent is cached in mInitialized. doInitialize creates the
 * class through its no-argument constructor and first runs any dependencies not yet created,
 * recursing. It then calls create with the application context. The discovered set passed in holds
 * the chain currently being built, so a cycle is caught. All of this runs under one static lock,
 * and the recursion re-enters it, which Java monitors allow.
 */
package startup;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import components.StartupComponent;
import tracing.TraceSupport;

public final class AppInitializer {
    public static final Object lock = new Object();
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    public final HashMap<Class<?>, Object> mInitialized;
    public final HashSet<Class<?>> mDiscovered;

    public AppInitializer(Context context) {
        // The application context is kept instead of the given one, so every create call receives
        // the same long-lived context.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet<>();
        this.mInitialized = new HashMap<>();
    }

    public final void doInitialize(Class<? extends Initializer<?>> component, HashSet<Class<?>> discovered) {
        synchronized (lock) {
            boolean traceEnabled = TraceSupport.isEnabled();
            try {
                if (traceEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }
                // For example, if A depends on B and B depends on A, then A and B enter discovered
                // and B's dependency on A reaches this check and throws. The exception is thrown
                // inside B's try block, so it reaches callers wrapped in InitializationException,
                // once per enclosing level.
                if (discovered.contains(component)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
                }
                if (!this.mInitialized.containsKey(component)) {
                    discovered.add(component);
                    try {
                        // The class needs an accessible no-argument constructor. Any failure here,
                        // in dependencies or in create is rethrown as InitializationException.
                        Initializer<?> instance = component.getDeclaredConstructor().newInstance();
                        List<Class<? extends Initializer<?>>> dependencies = instance.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> dependency : dependencies) {
                                if (!this.mInitialized.containsKey(dependency)) {
                                    doInitialize(dependency, discovered);
                                }
                            }
                        }
                        StartupComponent result = instance.create(this.mContext);
                        // A class leaves discovered only after create succeeds, and only then is
                        // its result cached. On failure it stays in the caller's discovered set.
                        discovered.remove(component);
                        this.mInitialized.put(component, result);
                    } catch (Throwable e) {
                        throw new InitializationException(e);
                    }
                } else {
                    this.mInitialized.get(component);
                }
            } finally {
                Trace.endSection();
            }
        }
    }
}
