/*
 * Tests MeasurementClient.MeasurementManagerClient against FakeManager, which the client reaches
 * through a ContextWrapper that maps MeasurementManager to a made-up service name and that name to
 * the fake. Each overridden manager method funnels into take, which stores the request and
 * receiver and may answer at once through the executor. Each client call is given a Waiter
 * continuation. When the fake answers before the call returns, the tests expect the value back
 * directly and the Waiter left untouched. Otherwise the call returns COROUTINE_SUSPENDED, and a
 * later onResult or onError on the kept receiver must reach the Waiter.
 */
package measurement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import continuation.Resumable;
import core.VoidResult;
import intrinsics.SuspendState;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
    /** Answers at once when answerNow is set, else keeps the receiver for the test to answer. */
    static class FakeManager extends MeasurementManager {
        /**
         * When set, take answers every call with 7 through the caller's executor before returning,
         * so the client sees a result that is already there.
         */
        boolean answerNow;
        /**
         * When non-null, take reports this error through the executor; it is checked after
         * answerNow, so with both set the receiver would get 7 and then the error.
         */
        Exception failNow;
        /**
         * The last object handed to the manager (a Uri, DeletionRequest or web request), or null
         * after getMeasurementApiStatus.
         */
        Object request;
        /**
         * Receiver of the latest call, kept so a test can answer after the client has returned;
         * each call overwrites it.
         */
        OutcomeReceiver<Object, Exception> pending;

        FakeManager(Context context) {
            super(context);
        }

        /**
         * Shared path for all six manager overrides: stores what the test later inspects, then
         * answers only if a flag asks for it.
         */
        void take(Object request, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            this.request = request;
            pending = receiver;
            if (answerNow) {
                executor.execute(() -> receiver.onResult(7));
            }
            if (failNow != null) {
                executor.execute(() -> receiver.onError(failNow));
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void getMeasurementApiStatus(Executor executor, OutcomeReceiver<Integer, Exception> receiver) {
            // The raw cast lets the Integer receiver share take; the status then arrives as the
            // boxed Integer 7.
            take(null, executor, (OutcomeReceiver) receiver);
        }

        @Override
        public void registerSource(Uri uri, android.view.InputEvent event, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            take(uri, executor, receiver);
        }

        @Override
        public void registerTrigger(Uri uri, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            take(uri, executor, receiver);
        }

        @Override
        public void deleteRegistrations(DeletionRequest request, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            take(request, executor, receiver);
        }

        @Override
        public void registerWebSource(WebSourceRegistrationRequest request, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            take(request, executor, receiver);
        }

        @Override
        public void registerWebTrigger(WebTriggerRegistrationRequest request, Executor executor, OutcomeReceiver<Object, Exception> receiver) {
            take(request, executor, receiver);
        }
    }

    /**
     * Records whichever of value or error the client delivers; a field left null shows that path
     * was never taken.
     */
    static class Waiter<T> implements Resumable<T> {
        T value;
        Throwable error;

        public void resume(T value) {
            this.value = value;
        }

        public void resumeWithException(Throwable error) {
            this.error = error;
        }
    }

    private FakeManager fake;
    private MeasurementClient.MeasurementManagerClient client;
    /**
     * Compared by identity later, so the checks prove this very Uri object reaches the manager.
     */
    private final Uri uri = Uri.parse("https://example.test/a");

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        fake = new FakeManager(app);
        // Context.getSystemService(Class) resolves a name through getSystemServiceName and then
        // calls getSystemService(String), so overriding both hands the fake to a lookup by class
        // or by name; other services fall through to the application.
        client = new MeasurementClient.MeasurementManagerClient(new ContextWrapper(app) {
            @Override
            public String getSystemServiceName(Class<?> serviceClass) {
                return serviceClass == MeasurementManager.class ? "fake_measurement" : super.getSystemServiceName(serviceClass);
            }

            @Override
            public Object getSystemService(String name) {
                return "fake_measurement".equals(name) ? fake : super.getSystemService(name);
            }
        });
    }

    @Test
    public void answeredCallReturnsValueAtOnce() {
        fake.answerNow = true;
        Waiter<Object> waiter = new Waiter<>();
        // The status passes the 7 through unchanged, while registerSource and registerTrigger give
        // VoidResult.INSTANCE even though the fake answered 7.
        assertEquals(7, client.getMeasurementApiStatus(waiter));
        assertSame(VoidResult.INSTANCE, client.registerSource(uri, null, waiter));
        assertSame(uri, fake.request);
        assertSame(VoidResult.INSTANCE, client.registerTrigger(uri, waiter));
        // The continuation was never resumed, because every answer came before the call returned.
        assertNull(waiter.value);
    }

    @Test
    public void laterAnswerReachesContinuation() {
        Waiter<Object> waiter = new Waiter<>();
        // No flag is set, so nothing has answered yet and the client reports suspension.
        assertSame(SuspendState.COROUTINE_SUSPENDED, client.getMeasurementApiStatus(waiter));
        assertNull(waiter.value);
        // Answering the kept receiver later resumes the Waiter with that value.
        fake.pending.onResult(1);
        assertEquals(1, waiter.value);
    }

    @Test
    public void platformErrorReachesContinuationAsFailure() {
        Waiter<VoidResult> waiter = new Waiter<>();
        assertSame(SuspendState.COROUTINE_SUSPENDED, client.registerTrigger(uri, waiter));
        IllegalStateException error = new IllegalStateException("off");
        fake.pending.onError(error);
        assertSame(error, waiter.error);
        // An error that comes before the result is asked for also goes to the continuation.
        Waiter<VoidResult> early = new Waiter<>();
        // With answerNow false only the error fires; the call neither throws nor returns a value,
        // yet it still reports suspension.
        fake.failNow = error;
        assertSame(SuspendState.COROUTINE_SUSPENDED, client.registerSource(uri, null, early));
        assertSame(error, early.error);
        // The first Waiter received only its error, never a value.
        assertNull(waiter.value);
    }

    @Test
    public void deletionAndWebRegistrationsHandPlatformTheirRequests() {
        fake.answerNow = true;
        Waiter<VoidResult> waiter = new Waiter<>();
        Instant start = Instant.ofEpochSecond(10);
        Instant end = Instant.ofEpochSecond(20);
        // The mode, match behavior, start and end (10 and 20 seconds after the epoch) and the
        // domain list are expected to reappear on the DeletionRequest the fake receives.
        assertSame(VoidResult.INSTANCE, client.deleteData(new DeletionParams(DeletionRequest.DELETION_MODE_EXCLUDE_INTERNAL_DATA,
                DeletionRequest.MATCH_BEHAVIOR_PRESERVE, start, end, Arrays.asList(uri), Collections.<Uri>emptyList()), waiter));
        DeletionRequest deletion = (DeletionRequest) fake.request;
        assertEquals(DeletionRequest.DELETION_MODE_EXCLUDE_INTERNAL_DATA, deletion.getDeletionMode());
        assertEquals(DeletionRequest.MATCH_BEHAVIOR_PRESERVE, deletion.getMatchBehavior());
        assertEquals(start, deletion.getStart());
        assertEquals(end, deletion.getEnd());
        assertEquals(Arrays.asList(uri), deletion.getDomainUris());

        android.adservices.measurement.WebSourceParams source = new android.adservices.measurement.WebSourceParams.Builder(uri).build();
        Uri top = Uri.parse("https://top.test");
        Uri app = Uri.parse("android-app://com.example");
        // Of the six constructor arguments, the test checks that the source list, top origin and
        // app destination reach the platform request.
        assertSame(VoidResult.INSTANCE, client.registerWebSource(new WebSourceParams(Arrays.asList(source), top, null, app, null, null), waiter));
        WebSourceRegistrationRequest web = (WebSourceRegistrationRequest) fake.request;
        assertEquals(Arrays.asList(source), web.getSourceParams());
        assertEquals(top, web.getTopOriginUri());
        assertEquals(app, web.getAppDestination());

        android.adservices.measurement.WebTriggerParams trigger = new android.adservices.measurement.WebTriggerParams.Builder(uri).build();
        // The trigger list and top origin should come back as the request's trigger params and
        // destination.
        assertSame(VoidResult.INSTANCE, client.registerWebTrigger(new WebTriggerParams(Arrays.asList(trigger), top), waiter));
        WebTriggerRegistrationRequest webTrigger = (WebTriggerRegistrationRequest) fake.request;
        assertEquals(Arrays.asList(trigger), webTrigger.getTriggerParams());
        assertEquals(top, webTrigger.getDestination());
        // Across all three answered calls the shared Waiter was never resumed.
        assertNull(waiter.value);
    }
}
