/*
 * Wraps one of two callback calls as a Runnable so it can run later. Each constructor fixes kind,
 * target, code and payload. run dispatches on kind: 0 passes an account array and the code to a
 * static method of the account API class, and any other kind passes the code and a string to a
 * static method of the push SDK.
 */
package unnamed;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.push.sdk.HonorPushCallback;

import java.io.Serializable;

public final class DeferredCallback implements Runnable {
    public final Object target;
    public final int code;
    public final Serializable payload;
    public final int kind;

    public DeferredCallback(com.hihonor.cloudservice.honorid.api.b target, CloudAccount[] payload, int code) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.code = code;
    }

    public DeferredCallback(HonorPushCallback target, int code, String payload) {
        this.kind = 1;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final int code = this.code;
        final Serializable payload = this.payload;
        final Object target = this.target;
        // kind is set only by the constructor that stored the matching target and payload types,
        // so the casts in each branch always match.
        switch(kind) {
            case 0:
                com.hihonor.cloudservice.honorid.api.b.a((com.hihonor.cloudservice.honorid.api.b)target, (CloudAccount[])payload, code);
                break;
            default:
                com.hihonor.push.sdk.e.b((HonorPushCallback)target, code, (String)payload);
        }

    }
}
