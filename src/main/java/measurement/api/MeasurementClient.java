/*
 * Exposes the platform attribution MeasurementManager as suspend-style calls. Each method takes a
 * Resumable continuation and returns an Object that is either the finished result or
 * SuspendState.COROUTINE_SUSPENDED; after the marker, the outcome reaches the continuation later
 * through the receiver handed to the manager. Every call follows one sequence: wrap the
 * intercepted continuation in a CancellableResume, set up cancellability, send the request with an
 * InlineExecutor and an outcome receiver built from it, then read getResult.
 * MeasurementManagerClient is the implementation shown and adds deletion and web registration
 * calls beyond the three abstract ones.
 */
package measurement.api;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import cancellable.CancellableResume;
import continuation.Resumable;
import core.VoidResult;
import coroutineutil.SuspendUtil;
import intrinsics.SuspendState;
import receiver.ContinuationReceiver;

public abstract class MeasurementClient {

    /**
     * Returns the status Integer itself, or the suspended marker.
     */
    public abstract Object getMeasurementApiStatus(Resumable<? super Integer> continuation);

    /**
     * Returns VoidResult once registration is done, or the suspended marker.
     */
    public abstract Object registerSource(Uri uri, InputEvent inputEvent, Resumable<? super VoidResult> continuation);

    public abstract Object registerTrigger(Uri uri, Resumable<? super VoidResult> continuation);

    /**
     * The annotation only silences lint's API-level checks; nothing here checks the platform
     * version, so this class works only where MeasurementManager exists.
     */
    @SuppressLint({"NewApi", "ClassVerificationFailure"})
    public static final class MeasurementManagerClient extends MeasurementClient {
        public final MeasurementManager manager;

        public MeasurementManagerClient(Context context) {
            // The manager is looked up once and reused by every call.
            this.manager = context.getSystemService(MeasurementManager.class);
        }

        @Override
        public Object getMeasurementApiStatus(Resumable<? super Integer> continuation) {
            CancellableResume cancellable = new CancellableResume<>(SuspendUtil.intercepted(continuation));
            // Cancellability is set up before the request is sent, ahead of any callback that
            // could resume it.
            cancellable.initCancellability();
            InlineExecutor executor = new InlineExecutor(0);
            ContinuationReceiver callback = SuspendUtil.asOutcomeReceiver(cancellable);
            manager.getMeasurementApiStatus(executor, callback);
            // Anything other than the suspended marker is a finished outcome and is returned as
            // is.
            Object result = cancellable.getResult();
            // On suspension, probeSuspended is given the caller's continuation before the marker
            // is passed up.
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                SuspendUtil.probeSuspended(continuation);
            }
            return result;
        }

        @Override
        public Object registerSource(Uri uri, InputEvent inputEvent, Resumable<? super VoidResult> continuation) {
            CancellableResume cancellable = new CancellableResume<>(SuspendUtil.intercepted(continuation));
            cancellable.initCancellability();
            // Only registerSource builds its InlineExecutor with 2; the other calls use 0.
            InlineExecutor executor = new InlineExecutor(2);
            ContinuationReceiver callback = SuspendUtil.asOutcomeReceiver(cancellable);
            manager.registerSource(uri, inputEvent, executor, callback);
            Object result = cancellable.getResult();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                SuspendUtil.probeSuspended(continuation);
                return result;
            }
            // A finished outcome is replaced by VoidResult.INSTANCE, since registration hands no
            // value back to the caller.
            return VoidResult.INSTANCE;
        }

        @Override
        public Object registerTrigger(Uri uri, Resumable<? super VoidResult> continuation) {
            CancellableResume cancellable = new CancellableResume<>(SuspendUtil.intercepted(continuation));
            cancellable.initCancellability();
            InlineExecutor executor = new InlineExecutor(0);
            ContinuationReceiver callback = SuspendUtil.asOutcomeReceiver(cancellable);
            // Same sequence as registerSource, without an input event.
            manager.registerTrigger(uri, executor, callback);
            Object result = cancellable.getResult();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                SuspendUtil.probeSuspended(continuation);
                return result;
            }
            return VoidResult.INSTANCE;
        }

        public Object deleteData(DeletionParams request, Resumable<? super VoidResult> continuation) {
            CancellableResume cancellable = new CancellableResume<>(SuspendUtil.intercepted(continuation));
            cancellable.initCancellability();
            // Copies every DeletionParams field one to one onto the platform builder: mode, match
            // behaviour, time window and both URI lists.
            DeletionRequest deletion = new DeletionRequest.Builder().setDeletionMode(request.deletionMode).setMatchBehavior(request.matchBehavior)
                    .setStart(request.start).setEnd(request.end).setDomainUris(request.domainUris).setOriginUris(request.originUris).build();
            manager.deleteRegistrations(deletion, new InlineExecutor(0), SuspendUtil.asOutcomeReceiver(cancellable));
            Object result = cancellable.getResult();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                SuspendUtil.probeSuspended(continuation);
                return result;
            }
            return VoidResult.INSTANCE;
        }

        public Object registerWebSource(WebSourceParams registration, Resumable<? super VoidResult> continuation) {
            CancellableResume cancellable = new CancellableResume<>(SuspendUtil.intercepted(continuation));
            cancellable.initCancellability();
            // sources and topOriginUri go into the builder constructor as required values; the
            // input event and the three destinations are set through optional setters.
            WebSourceRegistrationRequest source = new WebSourceRegistrationRequest.Builder(registration.sources, registration.topOriginUri)
                    .setInputEvent(registration.inputEvent).setAppDestination(registration.appDestination)
                    .setWebDestination(registration.webDestination).setVerifiedDestination(registration.verifiedDestination).build();
            manager.registerWebSource(source, new InlineExecutor(0), SuspendUtil.asOutcomeReceiver(cancellable));
            Object result = cancellable.getResult();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                SuspendUtil.probeSuspended(continuation);
                return result;
            }
            return VoidResult.INSTANCE;
        }

        public Object registerWebTrigger(WebTriggerParams trigger, Resumable<? super VoidResult> continuation) {
            CancellableResume cancellable = new CancellableResume<>(SuspendUtil.intercepted(continuation));
            cancellable.initCancellability();
            // Only the trigger list and destination are needed to build the request.
            WebTriggerRegistrationRequest request = new WebTriggerRegistrationRequest.Builder(trigger.triggers, trigger.destination).build();
            manager.registerWebTrigger(request, new InlineExecutor(0), SuspendUtil.asOutcomeReceiver(cancellable));
            Object result = cancellable.getResult();
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                SuspendUtil.probeSuspended(continuation);
                return result;
            }
            return VoidResult.INSTANCE;
        }
    }
}
