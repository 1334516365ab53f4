package coroutineutil;

import cancellable.CancellableResume;
import continuation.Resumable;
import receiver.ContinuationReceiver;

public final class SuspendUtil {
    private SuspendUtil() {
    }

    /**
     * There is no dispatcher to hand the continuation to, so it is resumed where the result arrives.
     */
    public static <T> Resumable<T> intercepted(Resumable<T> continuation) {
        return continuation;
    }

    public static <R> ContinuationReceiver<R, Exception> asOutcomeReceiver(CancellableResume<? super R> continuation) {
        return new ContinuationReceiver<>(continuation);
    }

    /**
     * Hook for a debugger to see that the continuation is waiting; nothing watches it here.
     */
    public static void probeSuspended(Resumable<?> continuation) {
    }
}
