package intrinsics;

/**
 * Returned in place of a value that will arrive later through the caller's continuation.
 */
public enum SuspendState {
    COROUTINE_SUSPENDED
}
