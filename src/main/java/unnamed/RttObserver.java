/*
 * Base class for round-trip-time observers. It requires a non-null executor, which getExecutor
 * exposes, and subclasses handle each observation.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class RttObserver {
    private final Executor mExecutor;
    public RttObserver(Executor executor)
    {
        if (executor == null) {
            throw new IllegalStateException("Executor must not be null");
        }
        mExecutor = executor;
    }
    public Executor getExecutor()
    {
        return mExecutor;
    }

    public abstract void onRttObservation(int i, long j, int k);
}
