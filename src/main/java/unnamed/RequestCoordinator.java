package unnamed;

public interface RequestCoordinator {

    /**
     * Only SUCCESS and FAILED count as complete. A paused or cleared request is not complete.
     */
    enum RequestState {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);

        private final boolean isComplete;

        RequestState(boolean z) {
            this.isComplete = z;
        }

        public final boolean isComplete() {
            return this.isComplete;
        }
    }

    boolean canNotifyCleared(Request2 request2);

    boolean canNotifyStatusChanged(Request2 request2);

    boolean canSetImage(Request2 request2);

    RequestCoordinator getRoot();

    boolean isAnyResourceSet();

    void onRequestFailed(Request2 request2);

    void onRequestSuccess(Request2 request2);
}
