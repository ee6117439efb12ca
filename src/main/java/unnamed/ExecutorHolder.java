/*
 * Process-wide singleton, created when the class loads, that hands out one shared cached thread
 * pool for background work; idle threads are reused.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final Executor backgroundExecutor = Executors.newCachedThreadPool();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
