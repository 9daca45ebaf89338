/*
 * Process-wide static settings for app, device, user and help-SDK data, which other code reads and
 * writes directly. Only region and userAccount go through accessors. Region is guarded by
 * appInfoLock and userAccount by userInfoLock, and each is read under a read lock so that readers
 * don't block one another. The other fields have no locking in this class.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 静态数据管理容器
 */
public final class GlobalConfig {

    public static String countryCode;

    public static Context appContext;

    public static String sessionToken;

    public static boolean debugEnabled;

    /** The host app's kind; "clipApp" gives the network tip's button its accent colour. */
    public static String appType;

    public static String appId;

    public static String clientId;

    public static String clientSecret;

    public static String appSecret;

    public static String deviceId;

    public static String region;

    public static String oaid;

    public static String environmentName;

    public static String packageName;

    public static String brand;

    public static String model;

    public static String romVersion;

    public static String osVersion;

    public static String userAccount;

    public static String imei;

    public static ConsentConfig consentConfig;

    public static String sdkVersionName;

    public static String appVersion;

    public static String channelId;

    public static String languageTag;

    /** The help SDK's settings: its server, search and knowledge channel, and the launch parameters. */
    public static String serverUrl;

    public static String searchBaseUrl;

    public static String configFileName;

    public static String kbChannel;

    public static String kbCode;

    public static String appCode;

    public static String appKey;

    public static String languageCode;

    public static String defaultLanguageCode;

    public static String offeringCode;

    public static String osCondition;

    public static String appVersionNo;

    public static String externalModel;

    public static String useScene;

    public static String betaTag;

    public static String yoBotCode;

    public static SupportRequestParams requestParams;

    /**
     * Guards region; setRegion takes its write lock, and getRegion its read lock.
     */
    public static final ReentrantReadWriteLock appInfoLock = new ReentrantReadWriteLock();

    /**
     * Guards userAccount for the three read accessors below.
     */
    public static final ReentrantReadWriteLock userInfoLock;

    public static volatile ConcurrentHashMap extraConfigMap;

    static {
        new LinkedList<>();
        userInfoLock = new ReentrantReadWriteLock();
        extraConfigMap = new ConcurrentHashMap<>();
    }

    public static String getRegion() {
        appInfoLock.readLock().lock();
        String reg = region;
        appInfoLock.readLock().unlock();
        return reg;
    }

    public static String getUserAccount() {
        userInfoLock.readLock().lock();
        String account = userAccount;
        userInfoLock.readLock().unlock();
        return account;
    }

    public static boolean isCorporateAccount() {
        userInfoLock.readLock().lock();
        // True only when the account is non-null and ends with the @corp.example suffix; the
        // comparison is case-sensitive.
        boolean isCorporate = userAccount != null && userAccount.endsWith("@corp.example");
        userInfoLock.readLock().unlock();
        return isCorporate;
    }

    public static boolean isUrlValue() {
        userInfoLock.readLock().lock();
        // Only prefixes are checked, so "https" is already covered by "http", and a value such as
        // "httpx" also counts.
        boolean isUrl = userAccount != null &&
                (userAccount.startsWith("http") || userAccount.startsWith("https") ||
                        userAccount.startsWith("<script>") || userAccount.startsWith("file://"));
        userInfoLock.readLock().unlock();
        return isUrl;
    }

    /**
     * Takes the write lock, so it waits until any current getRegion readers release theirs.
     */
    public static void setRegion(String newRegion) {
        appInfoLock.writeLock().lock();
        region = newRegion;
        appInfoLock.writeLock().unlock();
    }
}
