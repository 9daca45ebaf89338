/*
 * Holds a React Native success callback and an error callback together, and passes one string
 * argument to whichever one the caller reports.
 */
package unnamed;

import com.facebook.react.bridge.Callback;

public final class CallbackPair {
    public final Callback successCallback;
    public final Callback errorCallback;

    public CallbackPair(Callback success, Callback error) {
        this.successCallback = success;
        this.errorCallback = error;
    }

    public final void reportError(String arg) {
        this.errorCallback.invoke(arg);
    }

    public final void reportSuccess(String arg) {
        this.successCallback.invoke(arg);
    }
}
