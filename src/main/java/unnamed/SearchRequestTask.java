/*
 * Runs a background search request. It builds a parameter map from the query, the optional
 * category and offerings, fixed paging and values from GlobalConfig, then calls the search API
 * synchronously. On success it replaces the task's content with the returned list. A null or empty
 * query skips the request, and failures are logged while the existing content stays as it was.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class SearchRequestTask extends BaseAsyncTask<SearchResultItem> {
    private String query;
    private String category;
    private String offerings;
    public SearchRequestTask(Activity activity, String query) {
        // Passes null and a new empty ArrayList to the base constructor as the initial content.
        super(activity, null, new ArrayList());
        this.query = query;
    }

    public SearchRequestTask(Activity activity, String query, String category, String offerings) {
        this(activity, query);
        this.category = category;
        this.offerings = offerings;
    }

    @Override // unnamed.BaseAsyncTask
    public Boolean isSameHash(Integer hash) {
        // Returns TRUE for any hash, null included.
        return Boolean.TRUE;
    }

    @Override // unnamed.BaseAsyncTask
    public void request() {
        String query = this.query;
        if (query == null || query.isEmpty()) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("qAppName", "SupportSDK");
        hashMap.put("release_channel", GlobalConfig.kbChannel);
        hashMap.put("applicable_region", GlobalConfig.countryCode);
        hashMap.put("language", GlobalConfig.languageCode);
        // Only the first page, of at most 30 results, is requested.
        hashMap.put("pageNo", 1);
        hashMap.put("pageSize", 30);
        hashMap.put("q", this.query);
        String category = this.category;
        // An empty category or offerings is left out of the map rather than sent as a blank value.
        if (category != null && !category.isEmpty()) {
            hashMap.put("produce_features", this.category);
        }
        String offerings = this.offerings;
        if (offerings != null && !offerings.isEmpty()) {
            hashMap.put("applicable_product_code", this.offerings);
        }
        String searchBaseUrl = GlobalConfig.searchBaseUrl;
        SearchApiHolder.SearchApi api;
        // The service is created once, under the class lock. The search base URL passed on the
        // first call is the only one it ever uses.
        synchronized (SearchApiHolder.class) {
            if (SearchApiHolder.service == null) {
                SearchApiHolder.service = (SearchApiHolder.SearchApi) ServiceFactory.create(SearchApiHolder.SearchApi.class, searchBaseUrl);
            }
            api = SearchApiHolder.service;
        }
        // execute() blocks the calling thread until the response arrives, so request() has to run
        // off the main thread.
        retrofit2.Call<SearchResponse> search = api.search(hashMap);
        try {
            retrofit2.Response response = search.execute();
            // Only a successful response whose body holds non-null data changes the content; a
            // null data object returns without logging, and other failures go to the error log.
            if (response != null && response.isSuccessful() && response.body() != null) {
                SearchResponse result = (SearchResponse) response.body();
                if (result != null) {
                    SearchResultData data = result.getData();
                    if (data != null) {
                        // Clearing first makes the new list replace earlier results instead of
                        // being appended to them.
                        clearContent();
                        addItemsIntoContent(data.getList());
                        return;
                    }
                    return;
                }
                return;
            }
            Log.e("SearchTask", "request fail : " + response.toString());
        } catch (IOException e) {
            // Network IOExceptions are logged and swallowed, so the content keeps its previous
            // items.
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
    }

    @Override // unnamed.BaseAsyncTask
    public void updateHash(Integer hash) {
    }
}
