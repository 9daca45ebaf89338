/*
 * Gathers device, locale and network facts once into the static ReportConfig fields, then turns
 * each reported event into a ReportData record and batches it. The constructor must run first: it
 * fills ReportConfig and creates the shared ReportBuffer from the URL, interval and batch size in
 * InitConfig. report reads each field from the event's params map when present, otherwise from
 * ReportConfig. It then appends the record to the static ReportBuffer.pending list under
 * ReportBuffer.lock. When that list reaches the batch size, a lazily created ReportUploader
 * singleton is handed the batch and the list is cleared.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.bd.accesscloud.bean.ReportData;
import com.dorbebex.research.R;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Has no instance fields; everything it writes lives in static ReportConfig and ReportBuffer
 * members, so a second instance overwrites the values the first collected and shares its pending
 * list.
 */
public final class AccessCloudReporter implements ReportSink {
    public AccessCloudReporter(@NonNull Application application, @NonNull InitConfig config) {
        boolean flag;
        // A null or empty configured URL falls back to the service_url string resource.
        String url = config.url;
        if (TextUtils.isEmpty(url))
            url = application.getResources().getString(R.string.service_url);
        Integer batchSize = config.batchSize;
        // The cast narrows config.interval to int before it is boxed and passed to ReportBuffer.
        Integer interval = (int)config.interval;
        Boolean collectIp = config.collectIp;
        if (application == null)
            Log.w("DAP.AccessCloudSDK", "init: context is null, init failed");
        ReportConfig.deviceType = Build.MODEL;
        ReportConfig.deviceBrand = Build.BRAND;
        // country comes from the app resources' configuration locale, while language and
        // accessCode below use Locale.getDefault().
        ReportConfig.country = application.getResources().getConfiguration().locale.getCountry();
        ReportConfig.osName = "Android";
        ReportConfig.osVersion = Build.VERSION.RELEASE;
        String magicVersion = null;
        try {
            // android.os.SystemProperties is not public API, so its get method is reached by
            // reflection; any failure is logged and leaves osMagicVersion null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", new Class[] { String.class });
            magicVersion = (String)method.invoke(clazz, new Object[] { "ro.build.version.magic" });
        } catch (Exception exception) {
            Log.e("DAP.AccessCloudSDK", "getMagicVersion: null", exception);
        }
        ReportConfig.osMagicVersion = magicVersion;
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Width comes first. Example: a 1080 by 2340 pixel display gives "1080*2340".
        ReportConfig.screenResolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        // The IP is read only when InitConfig asks for it; otherwise ipAddress keeps whatever
        // value it already had.
        if (collectIp.booleanValue()) {
            ReportConfig.ipAddress = getLocalIP(application);
        }
        ReportConfig.dateTime = TimeUtils2.currentDateText();
        ReportConfig.language = Locale.getDefault().getLanguage();
        ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int i = networkInfo.getType();
                // wifiFlag becomes "1" only when the active network has type 1 or 9 and is
                // connected; a missing service or no active network gives "0".
                if (i != 1 && i != 9) {
                    flag = false;
                } else {
                    flag = networkInfo.isConnected();
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        ReportConfig.wifiFlag = (flag) ? "1" : "0";
        String networkState;
        ConnectivityManager connManager = (ConnectivityManager)application.getSystemService("connectivity");
        // If either the connectivity or the telephony service is missing, networkType becomes an
        // empty string.
        if (connManager == null) {
            if (LogSwitch.enabled)
                Log.d("DAP.AccessCloudSDK", "getNetworkState: connManager is null");
            networkState = "";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager)application.getSystemService("phone");
            // This is the default once a telephony manager exists, and it survives only if
            // getNetworkType throws, because the swallowed exception skips every later assignment.
            networkState = "5G_1";
            if (telephonyManager != null) {
                try {
                    int networkType = telephonyManager.getNetworkType();
                    // Type 20 maps to 5G and 13 to 4G, and the listed groups map to 3G and 2G. Any
                    // other value, including 0, becomes NETWORK_MOBILE.
                    if (networkType != 20) {
                        switch (networkType) {
                            default:
                                networkState = "NETWORK_MOBILE";
                                break;
                            case 13:
                                networkState = "4G";
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                networkState = "3G";
                                break;
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                networkState = "2G";
                                break;
                        } 
                    } else {
                        networkState = "5G";
                    } 
                } catch (Exception exception) {}
            } else {
                if (LogSwitch.enabled)
                    Log.d("DAP.AccessCloudSDK", "getNetworkState: telephonyManager is null");
                networkState = "";
            } 
        } 
        ReportConfig.networkType = networkState;
        TelephonyManager phoneManager = (TelephonyManager)application.getSystemService("phone");
        // Only SIM state 5 counts as a SIM being present. The local flag is reused here and later
        // for the debuggable check.
        if (phoneManager.getSimState() == 5) {
            Log.i("DAP.AccessCloudSDK", "hasSimQ:ture");
            flag = true;
        } else {
            Log.i("DAP.AccessCloudSDK", "hasSimQ:false");
            flag = false;
        } 
        // carrier stays empty without a SIM, or when the operator code matches none of the three
        // listed groups.
        String carrier = "";
        if (flag) {
            String simOperator = ((TelephonyManager)application.getSystemService("phone")).getSimOperator();
            if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                carrier = "中国联通";
            } else if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
                carrier = "中国移动";
            } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
                carrier = "中国电信";
            } 
        } 
        ReportConfig.carrier = carrier;
        // accessCode is the default locale's country, which can differ from the resource-locale
        // country set above.
        ReportConfig.accessCode = Locale.getDefault().getCountry();
        // Creating the buffer here is what lets report() queue records; while reportBuffer is
        // null, report only logs a warning.
        ReportConfig.reportBuffer = new ReportBuffer(url, interval, batchSize, application);
        // debuggable builds switch on verbose logging
        try {
            flag = ((application.getApplicationInfo()).flags & 0x2) != 0;
        } catch (Exception exception) {
            flag = false;
        } 
        // LogSwitch.enabled is set only after the collection above, so the debug logs earlier in
        // this constructor depend on its previous value.
        LogSwitch.enabled = flag;

        // Both guarded puts test an empty value and are skipped, so the map holds only "at". Of
        // the overrides below, only ReportConfig.at changes, to "10"; every other field keeps its
        // value.
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(null))
            hashMap.put("ac", null);
        if (!TextUtils.isEmpty(null))
            hashMap.put("tid", null);
        hashMap.put("at", "10");
        // Each line keeps the current ReportConfig value unless the map holds a non-null entry
        // under the key shown, for example "co" for country or "nn" for carrier.
        ReportConfig.actionCode = (hashMap.get("actionCode") != null) ? hashMap.get("actionCode") : ReportConfig.actionCode;
        ReportConfig.actionName = (hashMap.get("actionName") != null) ? hashMap.get("actionName") : ReportConfig.actionName;
        ReportConfig.path = (hashMap.get("path") != null) ? hashMap.get("path") : ReportConfig.path;
        ReportConfig.referer = (hashMap.get("referer") != null) ? hashMap.get("referer") : ReportConfig.referer;
        ReportConfig.idSite = (hashMap.get("idsite") != null) ? hashMap.get("idsite") : ReportConfig.idSite;
        ReportConfig.uid = (hashMap.get("uid") != null) ? hashMap.get("uid") : ReportConfig.uid;
        ReportConfig.deviceType = (hashMap.get("deviceType") != null) ? hashMap.get("deviceType") : ReportConfig.deviceType;
        ReportConfig.deviceId = (hashMap.get("deviceId") != null) ? hashMap.get("deviceId") : ReportConfig.deviceId;
        ReportConfig.appVersionName = (hashMap.get("appVersionName") != null) ? hashMap.get("appVersionName") : ReportConfig.appVersionName;
        ReportConfig.tid = (hashMap.get("tid") != null) ? hashMap.get("tid") : ReportConfig.tid;
        ReportConfig.at = (hashMap.get("at") != null) ? hashMap.get("at") : ReportConfig.at;
        ReportConfig.cpsId = (hashMap.get("cpsId") != null) ? hashMap.get("cpsId") : ReportConfig.cpsId;
        ReportConfig.wi = (hashMap.get("wi") != null) ? hashMap.get("wi") : ReportConfig.wi;
        ReportConfig.channel = (hashMap.get("channel") != null) ? hashMap.get("channel") : ReportConfig.channel;
        ReportConfig.country = (hashMap.get("co") != null) ? hashMap.get("co") : ReportConfig.country;
        ReportConfig.deviceBrand = (hashMap.get("dm") != null) ? hashMap.get("dm") : ReportConfig.deviceBrand;
        ReportConfig.osName = (hashMap.get("os") != null) ? hashMap.get("os") : ReportConfig.osName;
        ReportConfig.osVersion = (hashMap.get("osv") != null) ? hashMap.get("osv") : ReportConfig.osVersion;
        ReportConfig.osMagicVersion = (hashMap.get("ouv") != null) ? hashMap.get("ouv") : ReportConfig.osMagicVersion;
        ReportConfig.screenResolution = (hashMap.get("sr") != null) ? hashMap.get("sr") : ReportConfig.screenResolution;
        ReportConfig.ipAddress = (hashMap.get("ia") != null) ? hashMap.get("ia") : ReportConfig.ipAddress;
        ReportConfig.dateTime = (hashMap.get("dat") != null) ? hashMap.get("dat") : ReportConfig.dateTime;
        ReportConfig.language = (hashMap.get("ln") != null) ? hashMap.get("ln") : ReportConfig.language;
        ReportConfig.wifiFlag = (hashMap.get("wf") != null) ? hashMap.get("wf") : ReportConfig.wifiFlag;
        ReportConfig.networkType = (hashMap.get("nt") != null) ? hashMap.get("nt") : ReportConfig.networkType;
        ReportConfig.carrier = (hashMap.get("nn") != null) ? hashMap.get("nn") : ReportConfig.carrier;
        ReportConfig.udid = (hashMap.get("udid") != null) ? hashMap.get("udid") : ReportConfig.udid;
        ReportConfig.accessCode = (hashMap.get("ac") != null) ? hashMap.get("ac") : ReportConfig.accessCode;
        ReportConfig.strategies = (hashMap.get("strategies") != null) ? hashMap.get("strategies") : ReportConfig.strategies;
        ReportConfig.oaid = (hashMap.get("oaid") != null) ? hashMap.get("oaid") : ReportConfig.oaid;
        ReportConfig.serialNumber = (hashMap.get("sn") != null) ? hashMap.get("sn") : ReportConfig.serialNumber;
        ReportConfig.appPath = (hashMap.get("appPath") != null) ? hashMap.get("appPath") : ReportConfig.appPath;
        ReportConfig.pageId = (hashMap.get("pageId") != null) ? hashMap.get("pageId") : ReportConfig.pageId;
        ReportConfig.eventType = (hashMap.get("eventType") != null) ? hashMap.get("eventType") : ReportConfig.eventType;
        ReportConfig.dataCenter = (hashMap.get("dc") != null) ? hashMap.get("dc") : ReportConfig.dataCenter;
        ReportConfig.appModel = (hashMap.get("appModel") != null) ? hashMap.get("appModel") : ReportConfig.appModel;
    }

    /**
     * Returns the device's IPv4 address with its last part replaced by "*". The result is empty
     * when Wi-Fi is the active type but disabled, when no address matches, or when any step
     * throws.
     */
    private String getLocalIP(Application application) {
        String address = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing or unavailable active network counts as type 0, so only an available type
            // 1 network takes the Wi-Fi branch.
            if (((networkInfo != null && networkInfo.isAvailable()) ? networkInfo.getType() : 0) == 1) {
                WifiManager wifiManager = (WifiManager)application.getApplicationContext().getSystemService("wifi");
                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // The int holds the address low byte first. Example: 0x0A01A8C0 yields 192,
                    // 168 and 1, giving "192.168.1.*"; the fourth byte is never read.
                    int i = wifiInfo.getIpAddress();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(i & 0xFF);
                    stringBuilder.append(".");
                    stringBuilder.append(i >> 8 & 0xFF);
                    stringBuilder.append(".");
                    stringBuilder.append(i >> 16 & 0xFF);
                    stringBuilder.append(".*");
                    return stringBuilder.toString();
                } 
                return "";
            }
            // Other network types scan every interface in enumeration order and stop at the first
            // non-loopback IPv4 address.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String hostAddress = inetAddress.getHostAddress();
                        address = hostAddress;
                        if (hostAddress.lastIndexOf(".") > 0)
                            address = hostAddress.substring(0, hostAddress.lastIndexOf(".")) + ".*";
                        return address;
                    } 
                } 
            } 
        } catch (Exception exception) {
            // no address could be read; report it as empty
        } 
        return address;
    }

    @Override
    public final void report(ReportEvent event) {
        Map<String, Object> params = event.params;
        // A null params map is replaced with an empty one, and a missing eventType then defaults
        // to "2".
        if (params == null)
            params = new HashMap<>();
        if (!params.containsKey("eventType"))
            params.put("eventType", "2");
        // content reuses the params entry only when it is a Map. Any other or missing value yields
        // a fresh map, which is stored back below only if the params entry was null.
        Map content = params.containsKey("content") ? ((params.get("content") instanceof Map) ?
                (Map)params.get("content") : new HashMap<>()) : new HashMap<>();
        // If no load, click or exposure marker exists, one is added from eventType. "1" adds load,
        // "2" adds click, "7" adds exposure and any other value adds unknownEvent, each set to
        // "1".
        if (content != null && !content.containsKey("load") && !content.containsKey("click") && !content.containsKey("exposure"))
            switch (String.valueOf(params.get("eventType"))) {

                default:
                    content.put("unknownEvent", "1");
                    break;
                case "7":
                    content.put("exposure", "1");
                    break;
                case "2":
                    content.put("click", "1");
                    break;
                case "1":
                    content.put("load", "1");
                    break;
            } 
        if (params.get("content") == null)
            params.put("content", content);
        // The event's actionCode and actionName always overwrite any params entries; when they are
        // null, the ReportConfig defaults apply below.
        params.put("actionCode", event.actionCode);
        params.put("actionName", event.actionName);
        ReportData reportData = new ReportData();
        // Every field takes the params value when it is non-null, else the ReportConfig default.
        // Params values are cast to String, so a non-String value throws ClassCastException here.
        reportData.setActionCode((params.get("actionCode") != null) ? (String)params.get("actionCode") : ReportConfig.actionCode);
        reportData.setActionName((params.get("actionName") != null) ? (String)params.get("actionName") : ReportConfig.actionName);
        reportData.setPath((params.get("path") != null) ? (String)params.get("path") : ReportConfig.path);
        reportData.setReferer((params.get("referer") != null) ? (String)params.get("referer") : ReportConfig.referer);
        reportData.setIdsite((params.get("idsite") != null) ? (String)params.get("idsite") : ReportConfig.idSite);
        reportData.setUid((params.get("uid") != null) ? (String)params.get("uid") : ReportConfig.uid);
        reportData.setDeviceType((params.get("deviceType") != null) ? (String)params.get("deviceType") : ReportConfig.deviceType);
        reportData.setDeviceId((params.get("deviceId") != null) ? (String)params.get("deviceId") : ReportConfig.deviceId);
        reportData.setAppVersionName((params.get("appVersionName") != null) ? (String)params.get("appVersionName") : ReportConfig.appVersionName);
        reportData.setTid((params.get("tid") != null) ? (String)params.get("tid") : ReportConfig.tid);
        reportData.setAt((params.get("at") != null) ? (String)params.get("at") : ReportConfig.at);
        reportData.setCpsId((params.get("cpsId") != null) ? (String)params.get("cpsId") : ReportConfig.cpsId);
        reportData.setWi((params.get("wi") != null) ? (String)params.get("wi") : ReportConfig.wi);
        reportData.setChannel((params.get("channel") != null) ? (String)params.get("channel") : ReportConfig.channel);
        // time and dat fall back to the moment of this call, not to the dateTime cached by the
        // constructor.
        reportData.setTime((params.get("time") != null) ? (String)params.get("time") : TimeUtils2.formatter.format(new Date(System.currentTimeMillis())));
        reportData.setCo((params.get("co") != null) ? (String)params.get("co") : ReportConfig.country);
        reportData.setDm((params.get("dm") != null) ? (String)params.get("dm") : ReportConfig.deviceBrand);
        reportData.setOs((params.get("os") != null) ? (String)params.get("os") : ReportConfig.osName);
        reportData.setOsv((params.get("osv") != null) ? (String)params.get("osv") : ReportConfig.osVersion);
        reportData.setOuv((params.get("ouv") != null) ? (String)params.get("ouv") : ReportConfig.osMagicVersion);
        reportData.setSr((params.get("sr") != null) ? (String)params.get("sr") : ReportConfig.screenResolution);
        reportData.setIa((params.get("ia") != null) ? (String)params.get("ia") : ReportConfig.ipAddress);
        reportData.setDat((params.get("dat") != null) ? (String)params.get("dat") : TimeUtils2.currentDateText());
        reportData.setLn((params.get("ln") != null) ? (String)params.get("ln") : ReportConfig.language);
        reportData.setWf((params.get("wf") != null) ? (String)params.get("wf") : ReportConfig.wifiFlag);
        reportData.setNt((params.get("nt") != null) ? (String)params.get("nt") : ReportConfig.networkType);
        reportData.setNn((params.get("nn") != null) ? (String)params.get("nn") : ReportConfig.carrier);
        reportData.setUdid((params.get("udid") != null) ? (String)params.get("udid") : ReportConfig.udid);
        reportData.setAc((params.get("ac") != null) ? (String)params.get("ac") : ReportConfig.accessCode);
        reportData.setStrategies((params.get("strategies") != null) ? (String)params.get("strategies") : ReportConfig.strategies);
        // content is passed as an Object without a cast, so a map or any other type is accepted.
        if (params.get("content") != null)
            reportData.setContent(params.get("content"));
        reportData.setOaid((params.get("oaid") != null) ? (String)params.get("oaid") : ReportConfig.oaid);
        reportData.setSn((params.get("sn") != null) ? (String)params.get("sn") : ReportConfig.serialNumber);
        reportData.setAppPath((params.get("appPath") != null) ? (String)params.get("appPath") : ReportConfig.appPath);
        reportData.setPageId((params.get("pageId") != null) ? (String)params.get("pageId") : ReportConfig.pageId);
        reportData.setEventType((params.get("eventType") != null) ? (String)params.get("eventType") : ReportConfig.eventType);
        reportData.setDc((params.get("dc") != null) ? (String)params.get("dc") : ReportConfig.dataCenter);
        // elementSign and elementValue have no ReportConfig default and stay null when absent.
        reportData.setElementSign(((params.get("elementSign") != null) ? (String)params.get("elementSign") : null));
        reportData.setElementValue(((params.get("elementValue") != null) ? (String)params.get("elementValue") : null));
        reportData.setAppModel((params.get("appModel") != null) ? (String)params.get("appModel") : ReportConfig.appModel);
        ReportBuffer buffer = ReportConfig.reportBuffer;
        if (buffer != null) {
            // pending and lock are static on ReportBuffer, so events from every reporter instance
            // share one batch.
            synchronized (ReportBuffer.lock) {
                ArrayList pending = ReportBuffer.pending;
                pending.add(reportData);
                // flush once the batch is full
                if (pending.size() >= buffer.batchSize) {
                    Context context = buffer.context;
                    // Double-checked locking on the class creates the uploader once, from the
                    // buffer's context; later flushes reuse it.
                    if (ReportUploader.instance == null) {
                        synchronized (ReportUploader.class) {
                            if (ReportUploader.instance == null) {
                                ReportUploader.instance = new ReportUploader(context);
                            }
                        }
                    }
                    ReportUploader.upload(buffer.endpoint, pending);
                    // Clearing inside the lock right after the upload call means the next event
                    // starts a new batch.
                    pending.clear();
                }
            }
        } else if (buffer != null) {
            Log.w("DAP.AccessCloudSDK", "report: reportData is null");
        } else {
            // Without a buffer, the record is built but dropped after this warning.
            Log.w("DAP.AccessCloudSDK", "report: reportBuffer is null");
        }
    }
}
