package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.ui.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a knowledge article by its id from the knowledge server (GlobalConfig's region) and shows
 * its content in the article page's web view; without a region, an answer or content, the page
 * keeps its blank body.
 */
public final class KnowledgeLoadTask extends AsyncTask<Void, Void, String> {
    private final WeakReference<WebViewActivity> activityRef;
    private final String knowId;

    public KnowledgeLoadTask(WebViewActivity activity, String knowId) {
        this.activityRef = new WeakReference<>(activity);
        this.knowId = knowId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String region = GlobalConfig.getRegion();
        if (region == null || region.isEmpty()) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("knowId", knowId);
        params.put("languageCode", GlobalConfig.languageCode);
        params.put("countriesCode", GlobalConfig.countryCode);
        try {
            ApiClient.Response<Map> response = ApiClient.create(region).getKnowledge(params).execute().body();
            Map data = response == null ? null : response.getData();
            Object content = data == null ? null : data.get("content");
            return content == null ? null : content.toString();
        } catch (Exception e) {
            Log.e("KnowledgeLoadTask", "load knowledge " + knowId + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String content) {
        WebViewActivity activity = activityRef.get();
        if (content == null || activity == null || activity.isFinishing() || activity.webView == null) {
            return;
        }
        activity.webView.loadDataWithBaseURL(GlobalConfig.getRegion(), content, "text/html", "UTF-8", null);
    }
}
