/*
 * Small helpers: a SHA-256 hex digest of a string, an odd/even code, a debug log call, and cloud
 * request callbacks that only log.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecureHashHelper implements CloudRequestHandler {
    public static final String[] SAFE_ALGORITHMS = {"SHA-256", "SHA-384", "SHA-512"};

    public static void logNullParams() {
        AppLog.debug("rc params is null, not cpra");
    }

    /**
     * Even values give 2 and odd values give 1; a negative odd value also gives 1, because -3 % 2
     * is -1, not 0.
     */
    public static int parityCode(int i) {
        return i % 2 == 0 ? 2 : 1;
    }

    public static String sha256Hex(String str) {
        // Null or empty content returns an empty string after a warning. The algorithm name is a
        // constant, and with the array as declared its first entry matches, so the allowlist loop
        // below finds it at once.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty("SHA-256")) {
            AppLogger.logWarn("", "content or algorithm is null.");
            return "";
        }
        boolean allowed = false;
        for (int i = 0; i < 3; i++) {
            if (SAFE_ALGORITHMS[i].equals("SHA-256")) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            AppLogger.logWarn("", "algorithm is not safe or legal");
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // The text is encoded as UTF-8 before hashing, so the digest does not depend on the
            // platform charset; the resulting digest bytes are then passed to HexCodecKt.toHex.
            instance.update(str.getBytes("UTF-8"));
            return HexCodecKt.toHex(instance.digest());
        } catch (UnsupportedEncodingException e) {
            AppLogger.logWarn("", "Error in generate SHA UnsupportedEncodingException");
            return "";
        } catch (NoSuchAlgorithmException e) {
            AppLogger.logWarn("", "Error in generate SHA NoSuchAlgorithmException");
            return "";
        }
    }

    @Override // com.hihonor.cloudservice.common.handler.CloudRequestHandler
    public void onError(ErrorStatus errorStatus) {
        HealthLogger.logInfoIfEnabled("CloudAccountImpl2", "onFinish for Pay, do nothing", true);
    }

    @Override // com.hihonor.cloudservice.common.handler.CloudRequestHandler
    public void onFinish(Bundle bundle) {
        HealthLogger.logInfoIfEnabled("CloudAccountImpl2", "onFinish for Pay, do nothing", true);
    }
}
