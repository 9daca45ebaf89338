/*
 * Receives the outcome of a remote health-data delete and passes it on. A response goes to
 * DataDeleteManager.handleResponse along with the stored manager and callback. An error code and
 * message go straight to the callback's onFail. Exceptions thrown along either path are caught and
 * only logged, so they never leave these callback methods.
 */
package unnamed;

import com.health.provider.HealthDataRemoteResponse;

public final class DeleteCallback extends HealthRemoteService.HealthRemoteCallbackStub {
    public final DataDeleteManager manager;
    public final DataCallback callback;

    public DeleteCallback(DataDeleteManager manager, IntResultCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HealthDataRemoteResponse response) {
        try {
            DataDeleteManager instance = DataDeleteManager.INSTANCE;
            SdkHelper.logInfo("z00", "deleteData success");
            DataDeleteManager.handleResponse(this.manager, response, this.callback);
        } catch (Exception e) {
            DataDeleteManager instance = DataDeleteManager.INSTANCE;
            SdkHelper.logError("z00", "deleteData unknown exception from client");
        }

    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        try {
            DataDeleteManager instance = DataDeleteManager.INSTANCE;
            SdkHelper.logError("z00", "deleteData failed");
            // With a null callback, an error is only logged and no one is notified.
            if (this.callback != null) {
                this.callback.onFail(errorCode, errorMsg);
            }
        } catch (Exception e) {
            DataDeleteManager instance = DataDeleteManager.INSTANCE;
            SdkHelper.logError("z00", "deleteData unknown exception from client");
        }

    }
}
