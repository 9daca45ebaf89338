/*
 * When run, delivers a stored Retrofit response to a callback, unless the holder's request call
 * has been canceled by then. In that case the callback gets onFailure with an IOException whose
 * message is "Canceled".
 */
package unnamed;

import java.io.IOException;

public final class ResponseDeliveryRunnable implements Runnable {
    public final ApiClient.Request.Holder callbackHolder;
    public final retrofit2.Callback callback;
    public final retrofit2.Response response;

    public ResponseDeliveryRunnable(ApiClient.Request.Holder httpHolder, retrofit2.Callback apiCallback, retrofit2.Response apiResponse) {
        this.callbackHolder = httpHolder;
        this.callback = apiCallback;
        this.response = apiResponse;
    }

    @Override
    public final void run() {
        // Cancellation is checked at run time, not at construction, so a cancel between posting
        // and running still turns into a failure.
        ApiClient.Request request = this.callbackHolder.request;
        if (request.call.isCanceled()) {
            // 调用 onFailure 方法并传入取消异常
            this.callback.onFailure(request, new IOException("Canceled"));
        } else {
            // 调用 onResponse 方法并传入响应对象
            this.callback.onResponse(request, this.response);
        }

    }
}
