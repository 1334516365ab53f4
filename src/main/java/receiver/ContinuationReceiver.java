/*
 * Adapts the platform's OutcomeReceiver callbacks to a CancellableResume: a result resumes the
 * waiting continuation with that value, and an error resumes it by throwing that error.
 */
package receiver;

import android.os.OutcomeReceiver;

import cancellable.CancellableResume;

/**
 * Passes the platform's result or error on to the waiting CancellableResume.
 */
public final class ContinuationReceiver<R, E extends Throwable> implements OutcomeReceiver<R, E> {
    private final CancellableResume<? super R> continuation;

    public ContinuationReceiver(CancellableResume<? super R> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResult(R result) {
        continuation.resume(result);
    }

    @Override
    public void onError(E error) {
        continuation.resumeWithException(error);
    }
}
