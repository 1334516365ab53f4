package startup;

public final class InitializationException extends RuntimeException {
    public InitializationException() {
    }

    /**
     * The int argument is ignored; the message is always the fixed null-context text.
     */
    public InitializationException(int i) {
        super("Context cannot be null");
    }

    public InitializationException(String str, Throwable th) {
        super(str, th);
    }

    public InitializationException(Throwable th) {
        super(th);
    }
}
