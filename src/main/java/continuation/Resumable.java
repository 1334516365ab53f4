package continuation;

/**
 * A caller waiting for a value that arrives later: resumed once with the value or a failure.
 */
public interface Resumable<T> {
    void resume(T value);

    void resumeWithException(Throwable error);
}
