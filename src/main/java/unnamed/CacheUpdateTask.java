/*
 * Applies a login event to the shared McCache, then notifies registered login listeners of the
 * event code. Codes 37001 and 37004 store the account and token, or clear the login if either is
 * null or empty. Codes 37002 and 37003 clear it. Other codes leave the cache alone but still reach
 * the listeners.
 */
package unnamed;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.datasource.cache.McCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CacheUpdateTask implements Runnable {
    public final int eventCode;
    public final String account;
    public final String token;

    public CacheUpdateTask(int eventCode, String account, String token) {
        this.eventCode = eventCode;
        this.account = account;
        this.token = token;
    }

    @Override
    public final void run() {
        McCache cache = AccountState.cache;

        switch (this.eventCode) {
            case 37001:
            case 37004:
                String account = this.account;
                boolean invalidAccount = account == null || account.length() == 0;

                if (!invalidAccount) {
                    String token = this.token;
                    boolean invalidToken = token == null || token.length() == 0;

                    if (!invalidToken) {
                        cache.setLoginInfo(account, token);
                        McCardLogger.logSafe("CacheSingle", "login success");
                        break;
                    }
                }
                McCardLogger.logSafe("McCache", "clear cache");
                cache.clearLogin();
                break;
            case 37002:
            case 37003:
                McCardLogger.logSafe("McCache", "clear cache");
                cache.clearLogin();
                break;
        }

        McSingle.LoginListeners.INSTANCE.removeClearedListeners();

        // Iterating a CopyOnWriteArrayList sees a snapshot, so listeners added or removed during
        // callbacks do not disturb this pass.
        for (WeakReference reference : (CopyOnWriteArrayList<WeakReference>) (Object) McSingle.LoginListeners.INSTANCE.getLoginListeners()) {
            ValueListener listener = (ValueListener) reference.get();
            // A referent already collected comes back null and is skipped.
            if (listener != null) {
                listener.onValue(this.eventCode);
            }
        }
    }
}
