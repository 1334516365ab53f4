/*
 * Unchecked exception for startup failures, built from a message, a cause, both or neither. The
 * int constructor always uses the fixed message "Context cannot be null".
 */
package startup;

public final class InitializationException extends RuntimeException {
    public InitializationException() {
    }

    public InitializationException(int ignored) {
        super("Context cannot be null");
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
