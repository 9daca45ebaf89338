package unnamed;

/**
 * The help SDK's state: the support config that SupportSdkInitCoroutine stores (server URL, app
 * code and key, country, language, log path), the signed-in user the screens act for, and the
 * host's auth callback.
 */
public final class CacheDirProvider {
    /** The support config of the last init; null until the help SDK is initialised. */
    public static volatile SupportConfig supportRequest;

    /** Set once the init has stored its config; the help screens close without it. */
    public static volatile boolean initFlag;

    /** The signed-in user; its token also authorises the assistant page (YoYoActivity). */
    public static volatile SupportUserInfo userInfo;

    public static volatile SupportUserInfo tokenHolder;

    /** The host's handler told when the support server refuses the user's token (AuthCallbackHandler). */
    public static volatile Object authCallback;

    /** The host's user hook, set by the init. */
    public static volatile UserCallbackAdapter userCallbackAdapter;

    /** The Mine module's callback, set by the init. */
    public static volatile Object moduleCallback;

    private CacheDirProvider() {
    }

    public static boolean isUninitialized(boolean flag) {
        return !flag;
    }

    /**
     * True while the config can't start the help SDK: it is missing, or one of its attributes
     * other than defaultLanguageCode is empty.
     */
    public static boolean isSdkInitialized(SupportConfig config) {
        return config == null || isEmpty(config.appCode) || isEmpty(config.appKey) || isEmpty(config.countryCode)
            || isEmpty(config.languageCode) || isEmpty(config.supportServerUrl) || isEmpty(config.logPath);
    }

    /** The folder of the host's logs that the log upload offers, from the support config. */
    public static String getLogPath() {
        SupportConfig config = supportRequest;
        return config == null ? null : config.logPath;
    }

    public static String getLogDirPath() {
        return getLogPath();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
