/*
 * Supplies a fixed request path through a() and builds an OkHttpClient through a(Context, String,
 * int, int), passing the context and account type to an external factory along with the value 5.
 * Creation failures are logged by exception class name and not rethrown. The returned client may
 * therefore be null or the one built by an earlier call. The ports are only logged.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;

public final class ReleaseVersionManager extends com.hihonor.honorid.y.d {
    public static ReleaseVersionManager instance;
    public OkHttpClient client;

    @Override
    public final String a() {
        return this.a_4;
    }

    public ReleaseVersionManager() {
        this.a_4 = "/IUserInfoMng/updateHeadPic?Version=51200";
    }

    @Override
    public final OkHttpClient a(Context context, String accountType, int httpPort, int httpsPort) {
        try {
            // keeps the IOException handler legal; the call below declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            this.client = com.hihonor.honorid.i.a.b(context, accountType, 5);
        } catch (IOException e) {
            HealthLogger.logError("ReleaseVersionManager", "IOException".concat(String.valueOf(e.getClass().getSimpleName())));
        } catch (Exception e2) {
            HealthLogger.logError("ReleaseVersionManager", "Exception".concat(String.valueOf(e2.getClass().getSimpleName())));
        }
        StringBuilder headerSource = new StringBuilder();
        headerSource.append("httpPort: ");
        headerSource.append(httpPort);
        headerSource.append(" httpsPort: ");
        headerSource.append(httpsPort);
        HealthLogger.logInfoIfEnabled("ReleaseVersionManager", headerSource.toString(), true);
        return this.client;
    }
}
