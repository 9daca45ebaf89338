/*
 * Interface for request coordination: permission checks for setting images and sending
 * notifications, success and failure callbacks, and access to the root coordinator.
 */
package unnamed;

import com.bumptech.glide.request.Request;

public interface RequestCoordinator {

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

        /**
         * True only for SUCCESS and FAILED; the running, paused and cleared states are not
         * complete.
         */
        public final boolean isComplete() {
            return this.isComplete;
        }
    }

    boolean canNotifyCleared(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canSetImage(Request request);

    RequestCoordinator getRoot();

    boolean isAnyResourceSet();

    void onRequestFailed(Request request);

    void onRequestSuccess(Request request);
}
