/*
 * Tests AppInitializer.doInitialize on a small graph of Initializer classes that record their
 * simple names in the static created list when built. A depends on B and C, B on C, Loop1 and
 * Loop2 depend on each other, and Broken throws from create. The tests check that dependencies are
 * built first and each only once per AppInitializer, and that cycles and failed builds end in
 * InitializationException.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import components.StartupComponent;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Shared by every Initializer instance and cleared in setUp, so it holds one test's creation
     * order.
     */
    static final List<String> created = new ArrayList<>();

    public static class Base implements Initializer<Object> {
        public StartupComponent create(Context context) {
            created.add(getClass().getSimpleName());
            return new StartupComponent() { };
        }

        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class C extends Base {
    }

    public static class B extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Arrays.asList(C.class);
        }
    }

    public static class A extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Arrays.asList(B.class, C.class);
        }
    }

    public static class Loop1 extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Arrays.asList(Loop2.class);
        }
    }

    public static class Loop2 extends Base {
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Arrays.asList(Loop1.class);
        }
    }

    public static class Broken extends Base {
        public StartupComponent create(Context context) {
            throw new IllegalStateException("broken");
        }
    }

    private AppInitializer initializer;

    @Before
    public void setUp() {
        created.clear();
        initializer = new AppInitializer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void createsDependenciesFirstAndEachOnce() {
        // A asks for B, B asks for C, so C is built first, then B, then A; the later call for B
        // finds it already initialized and builds nothing.
        initializer.doInitialize(A.class, new HashSet<>());
        initializer.doInitialize(B.class, new HashSet<>());
        assertEquals(Arrays.asList("C", "B", "A"), created);
        // Three entries: C, B and A.
        assertEquals(3, initializer.mInitialized.size());
        // A new instance creates its own components again.
        new AppInitializer(RuntimeEnvironment.getApplication()).doInitialize(C.class, new HashSet<>());
        assertEquals(Arrays.asList("C", "B", "A", "C"), created);
    }

    @Test
    public void cycleEndsInInitializationException() {
        try {
            // The cycle is found before any create runs, so created stays empty.
            initializer.doInitialize(Loop1.class, new HashSet<>());
            fail();
        } catch (InitializationException e) {
            // Walks to the innermost cause, since the cycle message may sit under wrapping
            // exceptions.
            Throwable root = e;
            while (root.getCause() != null) {
                root = root.getCause();
            }
            assertTrue(root.getMessage().contains("Cycle detected"));
        }
        assertTrue(created.isEmpty());
    }

    @Test
    public void failedBuildEndsInInitializationException() {
        try {
            initializer.doInitialize(Broken.class, new HashSet<>());
            fail();
        } catch (InitializationException e) {
            assertEquals("broken", e.getCause().getMessage());
        }
        // A failed create leaves no entry in mInitialized.
        assertFalse(initializer.mInitialized.containsKey(Broken.class));
    }
}
