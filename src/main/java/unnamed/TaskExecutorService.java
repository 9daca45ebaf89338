package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Declares no methods of its own; only the ExecutorService contract applies.
 */
public interface TaskExecutorService extends ExecutorService {}
