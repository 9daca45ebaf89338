package unnamed;

/**
 * Lifecycle observer that ignores start, stop and destroy events.
 */
public final class NoOpLifecycleObserver implements LifecycleObserver {
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
