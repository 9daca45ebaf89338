/*
 * Collects raw analytics events from a JSON file or a ';'-separated string, turns them into report
 * events and hands them to the report manager; separately, it fetches upload server addresses from
 * a config asset and a server. The single data field plays two roles. The no-argument constructor
 * makes it a LinkedList of RawEvent that addEvent fills and onReport drains, while the Context
 * constructor makes it the Context that fetchServerAddress reads assets from. An instance
 * therefore supports only one of the two paths, since each method casts data to the type it needs.
 * Each event string must have exactly three comma-separated parts: id, content and timestamp.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReportAdapter implements EventAdapter {

    /**
     * Either a LinkedList of RawEvent or a Context, depending on the constructor used.
     */
    public final Object data;

    public EventReportAdapter() {
        this.data = new LinkedList();
    }

    public EventReportAdapter(Context context) {
        this.data = context;
    }

    @Override
    public final void onReport(String str) {
        // Each buffered event becomes one AnalyticsEvent2; an empty str yields no events at all,
        // yet report is still called and the buffer is still cleared.
        LinkedList linkedList = (LinkedList) this.data;
        SdkLogger.info("V1EventsAdapter", "onReport: will report " + linkedList.size() + " events.");
        LinkedList<AnalyticsEvent2> linkedList2 = new LinkedList<>();
        for (RawEvent rawEvent : (LinkedList<RawEvent>) linkedList) {
            Object obj = AnalyticsEventSender.LOCK;
            AnalyticsEvent2 event;
            if (rawEvent == null || TextUtils.isEmpty(str)) {
                event = null;
            } else {
                String str4 = rawEvent.eventId;
                String str5 = rawEvent.content;
                Long l = rawEvent.timestamp;
                // The content is wrapped as {"_constants": content}; a JSONException is only
                // logged, and the event is still built from the JSON as it stands.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("_constants", str5);
                } catch (JSONException unused) {
                    SdkLogger.warn("HiAnalyticsV1Server", "onEventSupportV1 JSONException");
                }
                String str2 = jSONObject.toString();
                event = new AnalyticsEvent2(str, 0, str4, 41, l.longValue(), TimeFormatter.now(), str2, null, 0, null, null);
            }
            if (event != null) {
                linkedList2.add(event);
            }
        }
        ReportManager3.getInstance().submitEvents(linkedList2);
        Object obj2 = AnalyticsEventSender.LOCK;
        ReportManager3.getInstance().report(str, 0, 2);
        // Clearing comes last, after submission and report, so each buffered event is submitted by
        // exactly one onReport call.
        linkedList.clear();
    }

    public final void fetchServerAddress() {
        String message;
        // The fetch runs only while the config asks to retrieve the upload URL; a successful fetch
        // below turns that flag off, so later calls only log the closed-switch message.
        if (AnalyticsConfigHolder.INSTANCE.config.retrieveUploadUrl) {
            Context context = (Context) this.data;
            Object lock = BaseUrlConfig.LOCK;
            ArrayList<String> baseUrls = null;
            if (context != null) {
                InputStream stream = null;
                try {
                    // Reads base URIs from the hianalytics_config asset. The array must hold 1 to
                    // 13 entries, otherwise an empty list is used; for example, 3 entries with one
                    // invalid URL yield a list of 2.
                    stream = context.getResources().getAssets().open("hianalytics_config");
                    String config = SysUtils.readStream(stream);
                    JSONArray jsonArray = new JSONObject(config).getJSONArray("base_uri");
                    int length = jsonArray.length();
                    if (length != 0 && length <= 13) {
                        baseUrls = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            String url = jsonArray.optString(i, "");
                            if (UrlChecker.isValidUrl(url)) {
                                baseUrls.add(url);
                            }
                        }
                    } else {
                        SdkLogger.warn("ConfigUtils", "getFormalBaseUrl preBaseUri config is error,Number error of URI");
                        baseUrls = new ArrayList<>();
                    }
                } catch (Throwable e) {
                    // Any failure while reading or parsing the asset leaves the list empty; the
                    // finally block closes the stream in every case.
                    baseUrls = null;
                    SdkLogger.warn("ConfigUtils", "getFormalBaseUrl occurException=" + ExceptionUtils.describe(e));
                } finally {
                    IoUtils.closeQuietly(stream);
                }
            }
            // Missing context or unreadable config falls back to an empty list
            if (baseUrls == null) {
                baseUrls = new ArrayList<>();
            }
            // Registers the base URLs with the /getServerInfoWithBackup path under
            // pre_report_url_tag, which the post below uses.
            HttpClientManager.getInstance().setUrls("pre_report_url_tag",
                    UrlFormatter.formatAll("{url}/getServerInfoWithBackup", baseUrls));
            Object[] args = new Object[1];
            String custVersion = SysUtils.getSystemProperty("ro.product.CustCVersion");
            args[0] = custVersion;
            SdkLogger.infoFormatted("ServerAddrGetTask", "cust version: %s", args);
            // Without a customisation version system property there is nothing to send, so the
            // method returns without logging a warning.
            if (TextUtils.isEmpty(custVersion)) {
                return;
            }
            // This default text is what gets logged if getBytes throws
            // UnsupportedEncodingException.
            message = "get server address Unsupported Encoding: UTF-8!";
            try {
                JSONObject request = new JSONObject();
                request.put("isoCode", custVersion);
                byte[] bytes = request.toString().getBytes("UTF-8");
                HttpResponse response = HttpClientManager.getInstance().post("pre_report_url_tag", bytes, null);
                // A 404 from the first endpoint triggers one retry against the /getServerInfo path
                // under a separate tag; any other code goes straight to parsing.
                if (response.code == 404) {
                    SdkLogger.info("ServerAddrGetTask", "second time to get the pro address");
                    HttpClientManager.getInstance().setUrls("pre_report_backup_url_tag",
                            UrlFormatter.formatAll("{url}/getServerInfo", baseUrls));
                    response = HttpClientManager.getInstance().post("pre_report_backup_url_tag", bytes, null);
                }
                Object[] codeArgs = new Object[1];
                JSONObject result = new JSONObject(response.body);
                // The result code is only logged, as -100 when it is absent; parsing continues
                // whatever its value.
                codeArgs[0] = result.optString("resultcode", "-100");
                SdkLogger.infoFormatted("ServerAddrGetTask", "get server add response err code: %s", codeArgs);
                ArrayList<String> uploadUrls = new ArrayList<>();
                JSONArray array;
                // A serverUrls array takes precedence over a single serverUrl. Each valid base S
                // becomes S/common/hioperbatch.
                if (result.has("serverUrls")) {
                    array = result.optJSONArray("serverUrls");
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            String serverUrl = array.optString(i, "");
                            if (UrlChecker.isValidUrl(serverUrl)) {
                                uploadUrls.add("{url}/common/hioperbatch".replace("{url}", serverUrl));
                            }
                        }
                    }
                } else {
                    String serverUrl = result.optString("serverUrl", "");
                    if (UrlChecker.isValidUrl(serverUrl)) {
                        uploadUrls.add("{url}/common/hioperbatch".replace("{url}", serverUrl));
                    }
                    // In the single-URL case the raw serverUrl, valid or not, is kept in array so
                    // that it can be saved.
                    array = new JSONArray();
                    array.put(serverUrl);
                }
                String[] urls = uploadUrls.toArray(new String[uploadUrls.size()]);
                // Only when at least one valid upload URL exists are the URLs copied into the
                // config, the retrieval flag turned off, the preload tag updated, and the server
                // list and update time saved to preferences.
                if (urls.length > 0 && array != null) {
                    AnalyticsConfigHolder holder = AnalyticsConfigHolder.INSTANCE;
                    AnalyticsConfig config = holder.config;
                    config.uploadUrls = urls.clone();
                    holder.config.retrieveUploadUrl = false;
                    HttpClientManager.getInstance().setUrls("preload_url_tag", urls);
                    PreferenceStore.putString("global_v2", "upload_url", array.toString());
                    PreferenceStore.saveLastUpdateTime(System.currentTimeMillis());
                    return;
                }
                SdkLogger.warn("ServerAddrGetTask", "ServerAddrGetTask() No access to preloaded URL");
                return;
            } catch (JSONException e) {
                // A JSON error replaces the message, while an encoding error keeps the default;
                // both fall through to the single warning below.
                message = "getUploadServerAddr(): JSON structure Exception!";
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            message = "ServerAddrGetTask() Not need RetrieveUploadUrl,URL is empty, But the switch is closed !";
        }
        SdkLogger.warn("ServerAddrGetTask", message);
    }

    @Override
    public final void parseEventsJson(String str, String str2) {
        // Expects an object whose termination array holds objects with an e array of event
        // strings; a null or absent termination means no events.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONArray termination;
            if (jSONObject.isNull("termination")) {
                termination = new JSONArray();
            } else {
                termination = jSONObject.getJSONArray("termination");
            }
            for (int i = 0; i < termination.length(); i++) {
                JSONObject item = termination.optJSONObject(i);
                if (item != null && item.has("e")) {
                    JSONArray events = item.optJSONArray("e");
                    // Each event string is added only if it splits into exactly three comma parts,
                    // and empty strings are logged and skipped. A JSONException stops the whole
                    // parse but keeps the events already added.
                    for (int j = 0; events != null && j < events.length(); j++) {
                        String event = events.getString(j);
                        if (event != null) {
                            boolean z = false;
                            if (TextUtils.isEmpty(event)) {
                                SdkLogger.info("HianalyticsSDK", "event data is empty");
                            } else if (event.split(",").length == 3) {
                                z = true;
                            }
                            if (z) {
                                addEvent(event);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            SdkLogger.error("V1EventsAdapter", "Exception occurred in parsing file data.");
        }
    }

    @Override
    public final void splitEvents(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // For example, "a,b,1;;x,y" adds only the first entry: the empty middle entry is logged,
        // and "x,y" has just two parts.
        for (String str3 : str.split(";")) {
            boolean z = false;
            if (TextUtils.isEmpty(str3)) {
                SdkLogger.info("HianalyticsSDK", "event data is empty");
            } else {
                String[] split = str3.split(",");
                if (split.length == 3) {
                    z = true;
                }
            }
            if (z) {
                addEvent(str3);
            }
        }
    }

    /**
     * Callers must pass three comma parts. A '^' inside the id or content becomes a comma, since
     * real commas separate the fields. The event is dropped if the id is empty or parseTimestamp
     * returns -1.
     */
    public final void addEvent(String str) {
        String[] split = str.split(",");
        String replace = split[0].replace("^", ",");
        String replace2 = split[1].replace("^", ",");
        Long parseTimestamp = CommonUtils3.parseTimestamp(split[2]);
        if (TextUtils.isEmpty(replace) || parseTimestamp.longValue() == -1) {
            return;
        }
        ((LinkedList) this.data).add(new RawEvent(replace, replace2, parseTimestamp.longValue()));
    }
}
