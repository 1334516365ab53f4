package cancellable;

import continuation.Resumable;
import intrinsics.SuspendState;

/**
 * Takes one result for a caller's continuation. A value already in when getResult is asked is
 * handed over directly; otherwise getResult returns the suspend marker and the value goes to the
 * continuation when it arrives. A failure always goes to the continuation.
 */
public final class CancellableResume<T> {
    private final Resumable<? super T> delegate;
    private boolean ready;
    private boolean done;
    private boolean failed;
    private boolean suspended;
    private Object value;

    public CancellableResume(Resumable<? super T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Makes the wrapper ready to take its one result; until then a result is refused.
     */
    public synchronized void initCancellability() {
        ready = true;
    }

    public synchronized Object getResult() {
        if (done && !failed) {
            return value;
        }
        suspended = true;
        return SuspendState.COROUTINE_SUSPENDED;
    }

    public void resume(T result) {
        boolean waiting;
        synchronized (this) {
            finish();
            value = result;
            waiting = suspended;
        }
        if (waiting) {
            delegate.resume(result);
        }
    }

    public void resumeWithException(Throwable error) {
        synchronized (this) {
            finish();
            failed = true;
        }
        delegate.resumeWithException(error);
    }

    private void finish() {
        if (!ready || done) {
            throw new IllegalStateException("Already resumed or not ready");
        }
        done = true;
    }
}
