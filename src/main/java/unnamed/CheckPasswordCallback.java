/*
 * Turns the account SDK's password-check callback into a resumed Kotlin coroutine. The result is
 * logged, and the waiting continuation resumes with true only when the result is non-null and
 * reports success.
 */
package unnamed;

import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.ResultCallback;

import java.util.HashMap;

import kotlinx.coroutines.CancellableContinuation;

public final class CheckPasswordCallback implements ResultCallback {
    /**
     * This is typed as Object because the two constructors store different things: one stores a
     * continuation and the other an empty HashMap.
     */
    public final Object holder;

    public CheckPasswordCallback(CancellableContinuation continuation) {
        this.holder = continuation;
    }

    @Override // com.hihonor.honorid.lite.result.ResultCallback
    public final void callback(Object obj) {
        ChkUserPasswordResult chkUserPasswordResult = (ChkUserPasswordResult) obj;
        // Each field is null-checked on its own, so a null result logs the text null instead of
        // throwing.
        AppLogger.logInfo("HealthAccount_LiteSdkApiProxy", "checkPassword end --> successFlag:" + (chkUserPasswordResult != null ? Boolean.valueOf(chkUserPasswordResult.successFlag) : null) + ",code:" + (chkUserPasswordResult != null ? Integer.valueOf(chkUserPasswordResult.getStatusCode()) : null) + ",message:" + (chkUserPasswordResult != null ? chkUserPasswordResult.getStatusMessage() : null));
        CancellableContinuation cancellableContinuation = (CancellableContinuation) this.holder;
        boolean z = false;
        if (chkUserPasswordResult != null && chkUserPasswordResult.successFlag) {
            z = true;
        }
        cancellableContinuation.resumeWith(Boolean.valueOf(z));
    }

    public CheckPasswordCallback() {
        this.holder = new HashMap();
    }
}
