/*
 * A background task that fetches one page of knowledge articles for a product category and stores
 * them in the task's content list. request builds the query from GlobalConfig and this task's
 * paging fields, runs the call synchronously, then replaces or extends the content depending on
 * loadMore. A class-wide hash records the cache parameters of the last default-category load, and
 * isSameHash compares against it.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

public class FindProblemKnowTask extends BaseAsyncTask<KnowledgeArticle> {
    public static final String TAG = "FindProblemKnowTask";
    /**
     * Shared by every instance, and read or written only under the FindProblemKnowTask class lock,
     * in isSameHash and updateHash.
     */
    private static Integer problemKnownHash;

    private String productCategoryCode;
    private Integer pageSize;
    private Boolean loadMore;
    private Integer curPage;

    public FindProblemKnowTask() {}

    public FindProblemKnowTask(Activity context, ReadWriteLock contentLock, List<KnowledgeArticle> content) {
        super(context, contentLock, content);
        this.pageSize = null;
        this.loadMore = false;
        this.curPage = null;
    }
    public FindProblemKnowTask(Activity context, String productCategoryCode,Integer pageSize, Boolean loadMore, Integer curPage) {
        super(context, null, new ArrayList<KnowledgeArticle>());
        this.productCategoryCode = productCategoryCode;
        this.pageSize = pageSize;
        this.loadMore = loadMore;
        this.curPage = curPage;
    }

    public Integer getCurPage() {
        return curPage;
    }

    public Boolean getLoadMore() {
        return loadMore;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    /** The pages the server holds for this category, from the last answer (0 before one came). */
    public int getTotalPage() {
        return getResp() instanceof ApiClient.Result ? ((ApiClient.Result<?>) getResp()).getTotalPage() : 0;
    }

    @Override
    public Boolean isSameHash(Integer hash) {
        synchronized (FindProblemKnowTask.class){
            // hash must be non-null. Before any updateHash the stored value is null, so every
            // comparison is false.
            return hash.equals(problemKnownHash);
        }
    }

    @Override
    public void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("countriesCode", GlobalConfig.countryCode);
        params.put("languageCode", GlobalConfig.languageCode);
        params.put("channel", GlobalConfig.kbChannel);
        // An empty or missing category falls back to the country code, which marks this as a
        // default load.
        params.put("productCategoryCode", this.productCategoryCode == null || this.productCategoryCode.isEmpty() ? GlobalConfig.countryCode : this.productCategoryCode);
        params.put("sortType", "0");
        params.put("secretType", "10003");
        // When unset, the task asks for page one with seven items per page. These defaults are
        // sent as strings, while set values stay Integers.
        params.put("curPage", this.curPage == null ? "1" : this.curPage);
        params.put("pageSize", this.pageSize == null ? "7" : this.pageSize);
        params.put("osCondition", GlobalConfig.clientId);
        params.put("appVersionNo", GlobalConfig.clientSecret);
        params.put("extenalModel", GlobalConfig.environmentName);
        params.put("useScene", GlobalConfig.sdkVersionName);
        if(GlobalConfig.imei != null && !GlobalConfig.imei.isEmpty())
            params.put("defaultLanguageCode", GlobalConfig.imei);
        // Without a region no client is built, so the task returns before any request and leaves
        // the response and the content untouched.
        if(GlobalConfig.getRegion() == null || GlobalConfig.getRegion().isEmpty())
            return;
        retrofit2.Call<ApiClient.Result<KnowledgeArticle>> call = ApiClient.create(GlobalConfig.getRegion()).findProblemKnow(params);
        try {
            // execute runs the call synchronously on the calling thread.
            ApiClient.Result<KnowledgeArticle> resp = call.execute().body();
            setResp(resp);
            if(resp != null){
                List<KnowledgeArticle> bodys = resp.getItems();
                // Without loadMore the earlier items are cleared even when this answer is empty.
                // With loadMore the new items are appended after the earlier pages.
                if (!this.loadMore)
                    this.clearContent();
                if (bodys == null || bodys.size() == 0) {
                    Log.i(TAG, "findProblemKnow request result is empty");
                } else {
                    Log.i(TAG, "findProblemKnow request result size = " + bodys.size());
                    this.addItemsIntoContent(bodys);
                    // Only a default-category load updates the cache hash, which uses the same
                    // values sent as country, language, channel and category.
                    if (GlobalConfig.countryCode.equals(this.productCategoryCode) || this.productCategoryCode == null || this.productCategoryCode.isEmpty()) {
                        this.updateCacheParamHash(GlobalConfig.countryCode, GlobalConfig.languageCode, GlobalConfig.kbChannel, GlobalConfig.countryCode);
                    }
                }
            } else {
                // A missing body passes null to setContent instead of clearing the list.
                this.setContent(null);
            }
        } catch (Exception e){
            // Failures are only logged and never reach the caller.
            Log.e("HomeActivity","net error msg: " + e.toString());
        }
    }

    @Override
    public void updateHash(Integer hash) {
        synchronized (FindProblemKnowTask.class) {
            problemKnownHash = hash;
        }
    }
}
