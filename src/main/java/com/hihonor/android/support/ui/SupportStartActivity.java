/*
 * Runs the support screen's start-up. onCreate copies launch parameters from the Intent into
 * GlobalConfig and, unless an earlier matching load can be reused, starts a ConfigInitThread that
 * runs loadConfig off the main thread. loadConfig chooses the server URL and picks a cached, cloud
 * or asset consent config. It then publishes that config's function entries into
 * GlobalConfig.extraConfigMap and sets the knowledge-base region. When the thread ends it posts to
 * the static ConfigHandler, which calls openLandingPage to open YoYoActivity or HomeActivity and
 * finish the start screen; the static fields let a later instance reuse a finished load.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.hihonor.framework.common.Logger;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.ApiClient;
import unnamed.SupportAuthVerifyRunnable;
import unnamed.ApiFactory;
import unnamed.ConfigSpUtils;
import unnamed.ConsentConfig;
import unnamed.ConsentConfigStore;
import unnamed.ExceptionLogUtils;
import unnamed.FunctionConfig;
import unnamed.GlobalConfig;
import unnamed.MainThreadExecutor;
import unnamed.NetworkUtils;
import unnamed.SignKeyUtils;
import unnamed.SignUtils;
import unnamed.SupportStringUtils;
import unnamed.Strings;

/**
 * support sdk 启动页
 *
 */
@NBSInstrumented
public class SupportStartActivity extends BaseActivity {

    private static final String TAG = "SupportStartActivityTag";
    /**
     * Static handler that ConfigInitThread posts to when it finishes. onCreate assigns it before
     * starting the thread, so the thread's final sendMessage always finds a handler. A later
     * onCreate replaces it, so the newest activity receives the message.
     */
    public static ConfigHandler configHandler;

    /**
     * Last loader started in this process. Null means no load has run yet, and a TERMINATED state
     * lets onCreate jump straight to the landing page.
     */
    public static ConfigInitThread configInitThread;

    /**
     * Runs on the loader thread and blocks on a network call. The context argument is used only
     * for string resources. Cached config, assets and preferences are read through
     * GlobalConfig.appContext, so onCreate must set that field first.
     */
    public static void loadConfig(Context context, String server, String appCode, String appKey, String countryCode) {
        ConsentConfig consentConfig;
        if (server != null && !server.isEmpty() && (server.startsWith("http") || server.startsWith("https"))) {
            GlobalConfig.serverUrl = server;
        } else {
            GlobalConfig.serverUrl = context.getString(R.string.support_server_url);
        }
        GlobalConfig.searchBaseUrl = context.getString(R.string.support_search_base_url);
        Log.i(TAG, "support server url init finish.");

        Context appContext = GlobalConfig.appContext;
        consentConfig = ConsentConfigStore.load(appContext, appCode);
        // Refresh when nothing is cached, when a non-blank country differs from the cached one or
        // the cache is reported stale, or when a non-blank appCode differs. For example, cached
        // "FR" with requested "DE" refreshes; a blank country with a matching appCode keeps the
        // cache.
        if (consentConfig == null || (!SupportStringUtils.isBlank(countryCode)
                && (!countryCode.equals(consentConfig.getCountryCode()) || ConfigSpUtils.isConfigStale(appContext, appCode)))
                || (!SupportStringUtils.isBlank(appCode) && !appCode.equals(consentConfig.getAppCode()))) {
            ConsentConfig cloudConfig = null;
            // The cloud request runs only when appCode, appKey and countryCode are all non-blank.
            // Otherwise cloudConfig stays null and the fallback branches below decide.
            if (!SupportStringUtils.isBlank(appCode) && !SupportStringUtils.isBlank(appKey) && !SupportStringUtils.isBlank(countryCode)) {
                Log.i("FunctionConfigUtils", "request cloud config " + appCode + "version : 0 country : " + countryCode);
                if (GlobalConfig.serverUrl != null) {
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // The sign is the HMAC-SHA256 hex of the millisecond timestamp, keyed with a
                    // value derived from appCode and appKey. Both go into one
                    // "timestamp=<t>;sign=<s>" string, and the request always asks for version 0.
                    String sign = SignUtils.hmacSha256Hex(SignKeyUtils.getSignKey(appCode, appKey), String.valueOf(timestamp));
                    retrofit2.Call<ApiClient.Response<Map>> call = ApiFactory.create(GlobalConfig.serverUrl)
                            .getFunctionConfig(Strings.concat("timestamp=", timestamp, ";sign=", sign), appCode, 0, countryCode);
                    ApiClient.Response<Map> response;
                    try {
                        // A synchronous Retrofit execute. Any exception, including a network
                        // failure, is logged and leaves response null, so the asset or cache
                        // fallback decides below.
                        response = call.execute().body();
                    } catch (Exception e) {
                        ExceptionLogUtils.logError(e, new StringBuilder("load config from server error."), "FunctionConfigUtils");
                        response = null;
                    }
                    if (response != null) {
                        // parse the cloud response into a ConsentConfig
                        Map data = response.getData();
                        if (data != null) {
                            cloudConfig = new ConsentConfig();
                            try {
                                // Gson decodes JSON numbers in a raw Map as Double, so the version
                                // is cast and truncated, for example 3.0 becomes 3. Only
                                // NumberFormatException falls back to DEFAULT_VERSION.
                                cloudConfig.setVersion((int) ((Double) data.get("version")).doubleValue());
                            } catch (NumberFormatException e) {
                                cloudConfig.setVersion(ConsentConfig.DEFAULT_VERSION);
                            }
                            cloudConfig.setKbChannel((String) data.get("kbChannel"));
                            cloudConfig.setKbCode((String) data.get("kbCode"));
                            cloudConfig.setCountryCode((String) data.get("countryCode"));
                            Map configs = (Map) data.get("config");
                            if (configs != null) {
                                // Each "config" entry becomes one FunctionConfig. A String value
                                // such as "true" sets only the enable flag. A Map value supplies
                                // "enable" plus props from its other keys, and any other type is
                                // stored as disabled.
                                for (Map.Entry entry : (Set<Map.Entry>) configs.entrySet()) {
                                    FunctionConfig functionConfig = new FunctionConfig();
                                    if (entry.getKey() instanceof String) {
                                        functionConfig.setName((String) entry.getKey());
                                        HashMap props = new HashMap<>();
                                        functionConfig.setProps(props);
                                        Object value = entry.getValue();
                                        if (value instanceof String) {
                                            functionConfig.setEnable(Boolean.valueOf((String) value));
                                        } else if (value instanceof Map) {
                                            Map valueMap = (Map) value;
                                            if (valueMap == null || valueMap.isEmpty()) {
                                                functionConfig.setEnable(Boolean.FALSE);
                                            }
                                            Object enable = valueMap.get("enable");
                                            // Enable is true only when "enable" holds a String
                                            // equal to "true", ignoring case, as Boolean.valueOf
                                            // parses it. A missing or non-String value, for
                                            // example a JSON boolean, gives false.
                                            functionConfig.setEnable(Boolean.valueOf(enable instanceof String ? (String) enable : "false"));
                                            for (Map.Entry prop : (Set<Map.Entry>) valueMap.entrySet()) {
                                                if (!"enable".equals(prop.getKey())) {
                                                    // Each non-"enable" key is stored as a prop through
                                                    // toString. Numbers arrive as Gson doubles, so 5
                                                    // becomes "5.0".
                                                    props.put((String) prop.getKey(), prop.getValue().toString());
                                                }
                                            }
                                        } else {
                                            functionConfig.setEnable(Boolean.FALSE);
                                        }
                                        cloudConfig.addFunctionConfig(functionConfig);
                                        // The continue skips the error log, which is reached only
                                        // for non-String keys; such entries are not added.
                                        continue;
                                    }
                                    Log.e("support.utilsBeanUtils", "data struct error : Illegal key, must be String");
                                }
                            }
                        }
                        if (cloudConfig != null) {
                            // The response carries no credentials, so the caller's appCode and
                            // appKey are attached before the config is saved.
                            cloudConfig.setAppCode(appCode);
                            cloudConfig.setAppKey(appKey);
                        }
                    }
                }
            }
            if (cloudConfig != null) {
                Log.i("FunctionConfigUtils", "request cloud config success. update sp with cloud config");
                // The cloud result is persisted together with the previously cached config, and
                // saveConfig's return value becomes the active config.
                consentConfig = ConfigSpUtils.saveConfig(appContext, appCode, cloudConfig, consentConfig, true);
            } else if (consentConfig == null) {
                AssetManager assets = appContext.getAssets();
                String configFileName = GlobalConfig.configFileName;
                String fileName;
                if (configFileName != null) {
                    // Checks whether the configured asset exists by opening it. A missing file
                    // throws IOException, which selects the bundled default path instead.
                    boolean exists = true;
                    AssetManager probeAssets = appContext.getAssets();
                    try (InputStream probeStream = probeAssets.open(configFileName)) {
                        if (probeStream == null) {
                            exists = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.e("FunctionConfigUtils", "assets目录下不包含" + configFileName + "---" + e.getMessage());
                        exists = false;
                    }
                    if (exists) {
                        fileName = GlobalConfig.configFileName;
                        Log.i("FunctionConfigUtils", "open config_File_name: " + GlobalConfig.configFileName);
                    } else {
                        Log.i("FunctionConfigUtils", "open config_File_name: support/support_sdk_config.json");
                        fileName = "support/support_sdk_config.json";
                    }
                } else {
                    Log.i("FunctionConfigUtils", "open config_File_name: support/support_sdk_config.json");
                    fileName = "support/support_sdk_config.json";
                }
                // Parses the chosen asset as UTF-8 JSON into a ConsentConfig. On a read failure
                // consentConfig becomes null, and the publish step below is skipped.
                try (InputStream stream = assets.open(fileName)) {
                    consentConfig = new Gson()
                            .fromJson(new JsonReader(new InputStreamReader(stream, "UTF-8")), ConsentConfig.class);
                } catch (IOException e) {
                    Logger.e("FunctionConfigUtils", "open function config file error : " + e.getMessage());
                    consentConfig = null;
                }
                // A missing version is set to 0, the same version the cloud request sends.
                if (consentConfig != null && consentConfig.getVersion() == null) {
                    consentConfig.setVersion(0);
                }
                Log.d("FunctionConfigUtils", "request cloud config fail. update sp with asset config, and return asset config.");
                // Saved with no previous config and false as the last flag, unlike the cloud
                // path's true. The return value is ignored, so the parsed asset config is what
                // gets published.
                ConfigSpUtils.saveConfig(appContext, appCode, consentConfig, null, false);
            }
        } else {
            Log.i("FunctionConfigUtils", "use sp config because: countryCode is empty" + SupportStringUtils.isBlank(countryCode) + "; or don't need to update");
        }
        // Publish step, run for a cached, cloud or asset config alike. extraConfigMap is cleared
        // first so entries from an earlier appCode or country do not linger. A duplicated name
        // keeps the later entry.
        if (consentConfig != null) {
            consentConfig.setAppCode(appCode);
            consentConfig.setAppKey(appKey);
            GlobalConfig.consentConfig = consentConfig;
            List<FunctionConfig> extralConfigs = consentConfig.getFunctionConfigs();
            GlobalConfig.extraConfigMap.clear();
            if (extralConfigs != null) {
                for (int i = 0; i < extralConfigs.size(); i++) {
                    FunctionConfig componentsConfig = extralConfigs.get(i);
                    GlobalConfig.extraConfigMap.put(componentsConfig.getName(), componentsConfig);
                    Log.i(TAG, "get ComponentsConfig Success, ConfigName:" + componentsConfig.getName());
                }
            }
            GlobalConfig.kbChannel = consentConfig.getKbChannel();
            GlobalConfig.kbCode = consentConfig.getKbCode();
            // The "online_service" entry's "url" and "language" props are copied into userAccount
            // and sessionToken while the write lock of userInfoLock is held. Readers taking the
            // read lock therefore see both fields change together.
            FunctionConfig onlineConfig = (FunctionConfig) GlobalConfig.extraConfigMap.get("online_service");
            if (onlineConfig != null) {
                String account = onlineConfig.getProp("url");
                String token = onlineConfig.getProp("language");
                ReentrantReadWriteLock.WriteLock writeLock = GlobalConfig.userInfoLock.writeLock();
                writeLock.lock();
                GlobalConfig.userAccount = account;
                GlobalConfig.sessionToken = token;
                writeLock.unlock();
            }
        }
        Log.i(TAG, "config loading finish.");

        // Resolves the knowledge-base region. A non-empty "api_base_url" prop on the "kb_base_url"
        // entry wins; otherwise a per-country URL is looked up. This runs even when consentConfig
        // is null, using whatever extraConfigMap holds.
        String kbBaseUrl = null;
        FunctionConfig kbBaseUrlConfig = (FunctionConfig) GlobalConfig.extraConfigMap.get("kb_base_url");
        if (kbBaseUrlConfig != null) {
            kbBaseUrl = kbBaseUrlConfig.getProp("api_base_url");
        }
        if (kbBaseUrl != null && !kbBaseUrl.isEmpty()) {
            GlobalConfig.setRegion(kbBaseUrl);
        } else {
            // knowledge server url: cached in sp, else looked up by country in the asset file
            String country = GlobalConfig.countryCode;
            Gson gson = ConfigSpUtils.gson;
            // The cache uses the same per-appCode preferences file, keyed by country, for example
            // "support_sdk_config_knowledge_server_url:DE".
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("support_sdk_config_" + appCode, 0);
            String key = "support_sdk_config_knowledge_server_url:" + country;
            String url = null;
            String cachedUrl = sharedPreferences.getString(key, null);
            if (cachedUrl != null) {
                url = cachedUrl;
            } else {
                AssetManager assets = appContext.getAssets();
                Map urls = null;
                try (InputStream stream = assets.open("support/knowledge_server_base_url.json")) {
                    urls = new Gson().fromJson(new JsonReader(new InputStreamReader(stream, "UTF-8")), Map.class);
                } catch (IOException e) {
                    Log.e("FunctionConfigUtils", "read knowledge urls from asset file error. Error message:" + e.getMessage());
                }
                if (urls != null && !urls.isEmpty()) {
                    // Scans countryGroups in file order and takes the "address" of the first group
                    // whose "countries" list contains the country. For example, "DE" listed in a
                    // group [FR, DE] selects that group's address.
                    for (Map countryGroup : (List<Map>) urls.get("countryGroups")) {
                        if (((List) countryGroup.get("countries")).contains(country)) {
                            url = (String) countryGroup.get("address");
                            break;
                        }
                    }
                    // Written whenever the asset parsed, even if no group matched. A null value
                    // passed to putString removes the key, so an unmatched country is looked up
                    // again next time.
                    SharedPreferences.Editor editor = appContext.getSharedPreferences("support_sdk_config_" + appCode, 0).edit();
                    editor.putString("support_sdk_config_knowledge_server_url:" + country, url);
                    editor.apply();
                }
            }
            if (url != null) {
                GlobalConfig.setRegion(url);
            } else {
                // Last resort when neither the cache nor the asset file yields a URL: the bundled
                // support_knowledge_server_url resource.
                GlobalConfig.setRegion(appContext.getString(R.string.support_knowledge_server_url));
            }
        }
        Log.i(TAG, "kb_base_url init finish.");
    }

    /**
     * 根据功能配置跳转到相应的页面
     */
    public static void openLandingPage(Activity targetActivity) {
        // Touches views and starts activities, so callers run it on the main thread: onCreate
        // directly, or ConfigHandler after the load. It first hides the loading view that onCreate
        // may have shown.
        targetActivity.findViewById(R.id.start_page).setVisibility(View.GONE);
        FunctionConfig yoyoConfig = (FunctionConfig) GlobalConfig.extraConfigMap.get("yoyo");
        // YoYoActivity is chosen only when the "yoyo" entry exists and is enabled; its "url" prop
        // is passed as an extra. Otherwise HomeActivity opens.
        if (yoyoConfig != null && yoyoConfig.getEnable()) {
            Log.i(TAG, "jump yoyo page.");
            Intent intent = new Intent(targetActivity, YoYoActivity.class);
            intent.putExtra("url", yoyoConfig.getProp("url"));
            targetActivity.startActivity(intent);
        } else {
            Log.i(TAG, "jump home page.");
            targetActivity.startActivity(new Intent(targetActivity, HomeActivity.class));
        }
        Log.i(TAG, "SupportStartActivity jump--->finish()");
        // Finishing removes the start screen, so Back from the landing page does not return to it.
        targetActivity.finish();
    }

    @Override
    public final void recreateActivity() {
        Log.d(TAG, "recreate SupportStartActivity");
        recreate();
    }

    @Override
    public final void setBodyVisibility(int isVisibility) {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the event to the instrumentation hook before normal dispatch, and returns super's
        // result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onRoutesChanged(Class routerClass, List routeMeta) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SupportStartActivity onCreate");
        Log.d(TAG, " 进程名称：" + getApplicationInfo().processName);
        setToolbarTitle(getString(R.string.help));
        // With no network the screen keeps only the toolbar title. No layout, handler or loader is
        // set up, but the instrumentation end hook is still called before returning.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        try {
            // Auth verification is queued on the disk IO executor and runs alongside config
            // loading. A failure to submit is only logged.
            MainThreadExecutor.getInstance().executeOnDiskIO(new SupportAuthVerifyRunnable(this));
        } catch (Exception e) {
            Log.e(TAG, "SupportSDK stopService error " + e);
        }
        setContentView(R.layout.activity_support_start_activity);

        // Created before any loader starts so the thread always finds a handler. It replaces the
        // static instance, so an older thread's message also reaches this activity.
        configHandler = new ConfigHandler(this);

        Intent intent = getIntent();
        try {
            String countryCode = intent.getStringExtra("countriesCode");
            String languageCode = intent.getStringExtra("languageCode");
            String appCode = intent.getStringExtra("appCode");
            String appKey = intent.getStringExtra("appKey");
            GlobalConfig.defaultLanguageCode = getIntent().getStringExtra("defaultLanguageCode");
            String server = intent.getStringExtra("supportServerUrl");
            String offeringCode = intent.getStringExtra("offeringCode");
            String osCondition = intent.getStringExtra("osCondition");
            String appVersionNo = intent.getStringExtra("appVersionNo");
            String externalModel = intent.getStringExtra("extenalModel");
            String useScene = intent.getStringExtra("useScene");
            GlobalConfig.offeringCode = offeringCode;
            GlobalConfig.osCondition = osCondition;
            GlobalConfig.appVersionNo = appVersionNo;
            GlobalConfig.externalModel = externalModel;
            GlobalConfig.useScene = useScene;
            GlobalConfig.languageCode = languageCode;
            // Must be set before the loader starts, because loadConfig reads the cached config
            // through appContext.
            GlobalConfig.appContext = this.getApplicationContext();

            // A new load starts when none has run yet, or when a non-null country or appCode
            // differs from the last load's values. Otherwise the earlier load is reused.
            if (configInitThread == null || (countryCode != null && !countryCode.equals(GlobalConfig.countryCode)) || (appCode != null && !appCode.equals(GlobalConfig.appCode))) {
                boolean needUpnateConfig = true;
                Context applicationContext = getApplicationContext();
                ConsentConfig tempConsentConfig = ConsentConfigStore.load(applicationContext, appCode);
                // The loading view stays hidden when a cached config exists and either appCode is
                // blank, or it matches the cached config and the cache is not stale. The load
                // still runs in that case.
                if (tempConsentConfig != null && (SupportStringUtils.isBlank(appCode)
                        || appCode.equals(tempConsentConfig.getAppCode()) && !ConfigSpUtils.isConfigStale(applicationContext, appCode))) {
                    needUpnateConfig = false;
                    Log.i("FunctionConfigUtils", "no need update config， no loading");
                }

                if (needUpnateConfig) {
                    findViewById(R.id.start_page).setVisibility(View.VISIBLE);
                }

                Log.i(TAG, "loading config when SupportStartActivity onCreate." + "because empty config? " + (configInitThread == null) + " .Or country code changed.");
                // Recorded before the thread starts, so the next onCreate compares against these
                // values.
                GlobalConfig.countryCode = countryCode;
                GlobalConfig.appCode = appCode;
                configInitThread = new ConfigInitThread(server, appCode, appKey, countryCode);
                configInitThread.start();
            } else {
                // If the earlier load has finished, jump at once. If it is still running, its
                // final message goes to the handler just assigned to configHandler.
                if (configInitThread.getState().equals(Thread.State.TERMINATED)) {
                    Log.i(TAG, "loading config complete before SupportStartActivity onCreate and jump to main page.");
                    openLandingPage(this);
                }
            }
        } catch (Exception e) {
            ExceptionLogUtils.logError(e, new StringBuilder("initData() Exception : get params from intent error. Error message:"), TAG);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final void onDestroy() {
        // Drops pending messages so a load that finishes later does not open the landing page from
        // this destroyed activity.
        if (configHandler != null) {
            configHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Background loader holding the launch parameters captured in onCreate. The no-argument
     * constructor only names the thread and leaves every parameter null.
     */
    public static final class ConfigInitThread extends Thread {

        private String server;
        private String countryCode;
        private String appCode;
        private String appKey;

        public ConfigInitThread() {
            super("SupportSdkDataPreloadThread-initData");
        }

        public ConfigInitThread(String server, String appCode, String appKey, String countryCode) {
            this();
            this.server = server;
            this.appCode = appCode;
            this.appKey = appKey;
            this.countryCode = countryCode;
        }

        @Override
        public void run() {
            super.run();

            try {
                Log.i(TAG, "ConfigInitThread:loading config in ConfigInitThread start.");
                // Any exception from loadConfig is logged and swallowed, so the finish message is
                // still sent and the start screen moves on even after a failed load.
                loadConfig(GlobalConfig.appContext, server, appCode, appKey, countryCode);
                Log.i(TAG, "ConfigInitThread:loading config in ConfigInitThread end.");
            } catch (Exception e) {
                ExceptionLogUtils.logError(e, new StringBuilder("ConfigInitThread:initGlobalConfig fail. Error message:"), TAG);
            }
            Log.i(TAG, "config loading finish on SupportStartActivity onCreate. Send message to ConfigHandler.");
            // Reads the static configHandler at send time, so a handler replaced by a later
            // onCreate is the one that receives the message.
            configHandler.sendMessage(configHandler.obtainMessage(ConfigHandler.MESSAGE_CONFIG_GET_FINISH));
        }
    }

    @Override
    public final void onPause() {
        // Disables the transition animation when the screen pauses or leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Handler created on the main thread in onCreate, so its messages are handled there. It holds
     * the activity weakly so a pending message does not keep a finished activity alive.
     */
    @NBSInstrumented
    public static final class ConfigHandler extends Handler {
        public static final int MESSAGE_CONFIG_GET_FINISH = 1;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private WeakReference<Activity> activityWeakReference;


        public ConfigHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case MESSAGE_CONFIG_GET_FINISH:
                    try {
                        // A cleared weak reference makes get() return null; the resulting
                        // exception is caught and logged along with any routing failure.
                        if (!activityWeakReference.get().isDestroyed()) {
                            Log.i(TAG, "ConfigHandler:handle message MESSAGE_CONFIG_GET_FINISH.");
                            openLandingPage(activityWeakReference.get());
                        }
                    } catch (Exception e) {
                        ExceptionLogUtils.logError(e, new StringBuilder("ConfigHandler:exception during ConfigHandler resolve message MESSAGE_CONFIG_GET_FINISH:initComponentsWithConfig. message:"), TAG);
                    }
                    break;

            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
