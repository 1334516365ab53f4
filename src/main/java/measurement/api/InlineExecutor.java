package measurement.api;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread. The int only tells call sites apart; every
 * variant runs the same way.
 */
public final class InlineExecutor implements Executor {
    public InlineExecutor(int variant) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
