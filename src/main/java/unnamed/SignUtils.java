/*
 * Builds a signed query fragment: the current millisecond timestamp is signed with HMAC-SHA256,
 * using a key obtained from the SQL and database name. The lowercase hex digest is returned
 * alongside the timestamp.
 */
package unnamed;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignUtils {

    public static String buildSignedQuery(String sql, String dbName) {
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        final String secretKey = SignKeyUtils.getSignKey(sql, dbName);
        String sign = hmacSha256Hex(secretKey, timeStamp);
        // The output has the form timestamp=<ms>;sign=<64 hex chars>; the signature covers only
        // the timestamp text.
        return "timestamp=" + timeStamp + ";sign=" + sign;
    }

    public static String hmacSha256Hex(final String key, final String value) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] content = value.getBytes(StandardCharsets.UTF_8);
        String result = "";
        Mac sha256HMacTmp;
        try {
            sha256HMacTmp = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            Log.e("SignUtils", "NoSuchAlgorithmException : " + e.getMessage());
            // Returns an empty string when HmacSHA256 is unavailable.
            return result;
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacSHA256");
        try {
            sha256HMacTmp.init(secretKeySpec);
        } catch (InvalidKeyException e) {
            Log.e("SignUtils", "Algorithm init fail." + e.getMessage());
        }
        byte[] sha256mac = sha256HMacTmp.doFinal(content);
        StringBuilder strBuilder = new StringBuilder("");
        for (int i = 0; i < sha256mac.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, and single digits are
            // zero-padded, so byte 0x0A becomes "0a" and every byte yields two characters.
            String cInt = Integer.toHexString(sha256mac[i] & 0xFF);
            if (cInt.length() == 1) {
                cInt = "0" + cInt;
            }
            strBuilder.append(cInt);
        }

        result = strBuilder.toString().trim();
        return result;
    }
}
