package com.hihonor.mcs.fitness.researchkit.bridge;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig;
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.HeaderUtil;
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.IAuthenticationProvider;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.IBridgeDataProvider;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.IStudyProjectProvider;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.impl.AuthenticationProviderImpl;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.impl.BridgeDataProviderImpl;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.impl.StudyProjectProviderImpl;
import com.hihonor.mcs.fitness.researchkit.common.di.LogClient;
import com.hihonor.mcs.fitness.researchkit.common.di.NetworkClient;
import com.hihonor.mcs.fitness.researchkit.common.log.Logger;
import com.hihonor.mcs.fitness.researchkit.common.secret.SecretManager;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The management class is used to access different providers
 *
 */
@Keep
public class BridgeManager {
    /**
     * One instance per projectId; building again with the same id replaces the earlier instance.
     */
    private static final ConcurrentHashMap<String, BridgeManager> INSTANCE = new ConcurrentHashMap<>();

    private static Context mContext = null;

    private static Logger mLogger = null;

    private static NetworkClient mNetworkClient = null;

    private IAuthenticationProvider authenticationProvider;

    private IBridgeDataProvider bridgeDataProvider;

    private IStudyProjectProvider studyProjectProvider;

    /**
     * All three providers get the same projectId and config from the builder.
     */
    private BridgeManager(final Builder instanceBuilder) {
        authenticationProvider = new AuthenticationProviderImpl(instanceBuilder
                .projectId, instanceBuilder.bridgeConfig);
        bridgeDataProvider = new BridgeDataProviderImpl(instanceBuilder
                .projectId, instanceBuilder.bridgeConfig);
        studyProjectProvider = new StudyProjectProviderImpl(instanceBuilder
                .projectId, instanceBuilder.bridgeConfig);
    }

    /**
     * initialize the BridgeManager. generate a request header encryption key
     *
     * @param context application runtime information
     * @param networkClient network client
     * @param serviceEnvUrl url for obtaining cloud public key
     * @throws Exception if the cloud public key can't be obtained
     */
    public static void init(final Context context, final NetworkClient networkClient,
                            final String serviceEnvUrl)
            throws Exception {
        // This overload does not set the logger, so getLogger stays null unless the other overload
        // runs. HeaderUtil gets the public key from SecretManager.init.
        if (context == null || networkClient == null || TextUtil.isEmpty(serviceEnvUrl)) {
            throw new RuntimeException("bridgeManager init params can not be null");
        }
        // Both fields must be set before initSecretManager, because fetching the cloud key goes
        // through mNetworkClient.
        mContext = context;
        mNetworkClient = networkClient;
        initSecretManager(serviceEnvUrl);
    }

    /**
     * initialize the BridgeManager. generate a request header encryption key
     *
     * @param context application runtime information
     * @param networkClient network client
     * @param logClient log client
     * @param serviceEnvUrl url for obtaining cloud public key
     * @throws Exception if the cloud public key can't be obtained
     */
    public static void init(final Context context, final NetworkClient networkClient,
                            final LogClient logClient, final String serviceEnvUrl)
            throws Exception {
        if (context == null || networkClient == null || logClient == null
                || TextUtil.isEmpty(serviceEnvUrl)) {
            throw new RuntimeException("bridgeManager init params can not be null");
        }
        mContext = context;
        mNetworkClient = networkClient;
        mLogger = new Logger(logClient);
        initSecretManager(serviceEnvUrl);
        // HeaderUtil needs the key pair that SecretManager holds only after initSecretManager, so
        // this call must come last.
        initHeaderUtil(SecretManager.getInstance().getCryptorKeyPair().
                getPublicKey());
    }

    /**
     * Removes all BridgeManager instances and releases the context reference.
     */
    public static void destory() {
        // Only the instances and the context are released; the network client and the logger stay
        // set.
        INSTANCE.clear();
        mContext = null;
    }

    private static String getCloudPublicKey(String serviceBaseUrl) throws Exception {
        Map<String, String> headers = new HashMap<String, String>() {
            {
                put("content-type", "application/json");
            }
        };
        // The key is requested with a POST that has an empty body.
        String body = "";
        NetworkRequest request = new NetworkRequest(serviceBaseUrl, "POST",
                headers, body);
        NetworkResponse response = mNetworkClient.execute(request);
        // Any non-zero request state counts as failure, and the exception leaves through init.
        if (response.getRequestState() != 0) {
            throw new Exception("get cloud public key failed");
        }
        String responseStr = response.getData();
        Gson gson = new Gson();
        Type responseType = new TypeToken<BridgeResponse<String>>() {
        }.getType();
        // Only the data field of the response is used as the key.
        BridgeResponse<String> publicKeyResponse = gson.fromJson(responseStr, responseType);
        return publicKeyResponse.getData();
    }

    /**
     * @param projectId access project indicates where to retrieve the instance
     * @return class instance
     */
    public static BridgeManager getInstance(final String projectId) {
        // Returns null if no builder has been built for this id, or after destory.
        return INSTANCE.get(projectId);
    }

    /**
     *
     * @return log library management class
     */
    public static Logger getLogger() {
        return mLogger;
    }

    /**
     *
     * @return network client
     */
    public static NetworkClient getNetworkClient() {
        return mNetworkClient;
    }

    private static void initHeaderUtil(String encryptionKey) {
        HeaderUtil headerUtil = HeaderUtil.getInstance();
        headerUtil.init(encryptionKey);
    }

    private static void initSecretManager(String serviceEnvUrl)
            throws Exception {
        // init returns only after this request has completed on the calling thread.
        String cloudPublicKey = getCloudPublicKey(serviceEnvUrl);
        SecretManager.init(cloudPublicKey);
    }

    /**
     *
     * @return object to the auth provider
     */
    public IAuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    /**
     *
     * @return the object of the data provider
     */
    public IBridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }

    /**
     *
     * @return an object of an item provider
     */
    public IStudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    /**
     * BridgeManager build class, which is instantiated by internal construction parameters
     */
    public static class Builder {
        private final String projectId;

        private BridgeConfig bridgeConfig;

        /**
         * Nothing is checked here; missing values are rejected only in build.
         */
        public Builder(final String projectId, final BridgeConfig bridgeConfig) {
            this.projectId = projectId;
            this.bridgeConfig = bridgeConfig;
        }

        /**
         * @return a BridgeManager instance
         */
        public BridgeManager build() {
            if (TextUtil.isEmpty(projectId)) {
                throw new RuntimeException("projectId must be set");
            }
            if (bridgeConfig == null || TextUtil.isEmpty(bridgeConfig.getServiceBaseUrl())) {
                throw new RuntimeException("bridgeConfig must be set and serviceBaseUrl must be set");
            }
            // build does not depend on init having run; it only registers the new instance under
            // its projectId.
            BridgeManager instance = new BridgeManager(this);
            INSTANCE.put(projectId, instance);
            return instance;
        }
    }
}
