package unnamed;

/**
 * The key a help SDK request is signed with (SignUtils.hmacSha256Hex over the timestamp): the
 * app's code and its key joined, so the server can check both.
 */
public final class SignKeyUtils {
    private SignKeyUtils() {
    }

    public static String getSignKey(String appCode, String appKey) {
        return appCode + appKey;
    }
}
