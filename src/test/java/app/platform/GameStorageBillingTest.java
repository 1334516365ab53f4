/*
 * Checks two GameStorage setups. In the first, logEvent and logPurchase hand an entry to the
 * delegate, and an exception from the delegate never reaches the caller. In the second,
 * unregisterReceiver unregisters the delegate from the context only once, however often it is
 * called. Logger and an anonymous ContextWrapper stand in for the real collaborators and record
 * what reaches them.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;

import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfz;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStorageBillingTest {
    /**
     * Records each entry given to a, or throws IllegalStateException instead while fail is set, so
     * the test can check both forwarding and how failures are handled.
     */
    static class Logger extends u_2 {
        final List<zzfz> entries = new ArrayList<>();
        boolean fail;

        Logger(Context context) {
            super(context);
        }

        @Override
        public void a(zzfz entry) {
            if (fail) {
                throw new IllegalStateException("down");
            }
            entries.add(entry);
        }
    }

    @Test
    public void loggerHandsEntriesOnAndSwallowsFailures() {
        Context context = RuntimeEnvironment.getApplication();
        zzfm logContext = new zzfm();
        GameStorage billingLog = new GameStorage(context, logContext);
        Logger logger = new Logger(context);
        billingLog.delegate = logger;
        zzff event = new zzff();
        zzfb purchase = new zzfb();
        billingLog.logEvent(event);
        billingLog.logPurchase(purchase);
        assertEquals(2, logger.entries.size());
        // Each entry's text must include the text of what was logged. The event's entry also
        // includes the log context given to the constructor.
        assertTrue(logger.entries.get(0).toString().contains(String.valueOf(event)));
        assertTrue(logger.entries.get(0).toString().contains(String.valueOf(logContext)));
        assertTrue(logger.entries.get(1).toString().contains(String.valueOf(purchase)));
        // With the delegate failing, both calls must return normally and add nothing, so the count
        // stays at 2.
        logger.fail = true;
        billingLog.logEvent(event);
        billingLog.logPurchase(purchase);
        assertEquals(2, logger.entries.size());
    }

    @Test
    public void receiverIsUnregisteredOnce() {
        List<BroadcastReceiver> unregistered = new ArrayList<>();
        // The wrapper records receivers instead of unregistering them, so the test can count
        // calls.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void unregisterReceiver(BroadcastReceiver receiver) {
                unregistered.add(receiver);
            }
        };
        GameStorage receiverManager = new GameStorage(context, null, null);
        w_2 manager = (w_2) receiverManager.delegate;
        // Setting c to true before the first call makes that call unregister the manager once and
        // clear c. The second call then finds c false and does nothing.
        manager.c = true;
        receiverManager.unregisterReceiver();
        receiverManager.unregisterReceiver();
        assertEquals(1, unregistered.size());
        assertSame(manager, unregistered.get(0));
        assertFalse(manager.c);
    }
}
