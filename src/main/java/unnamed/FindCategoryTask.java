/*
 * Fetches the category list over a synchronous Retrofit call addressed to the configured region,
 * with query values taken from GlobalConfig. A response with a body replaces the inherited content
 * with the returned items. When items arrive, the country, language and channel values are passed
 * to updateCacheParamHash. A static hash, guarded by the class lock, is shared by every instance
 * through isSameHash and updateHash.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

public final class FindCategoryTask extends BaseAsyncTask<CategoryBean> {
    public FindCategoryTask() {
    }

    public static final String TAG = "FindCategoryTask";

    public FindCategoryTask(Activity activity, ReadWriteLock readWriteLock, List<CategoryBean> list) {
        super(activity, readWriteLock, list);
    }

    /**
     * Null until updateHash first runs, so isSameHash returns false for any non-null argument
     * before then.
     */
    private static Integer categoryHash = null;

    @Override
    public Boolean isSameHash(Integer hashCode) {
        synchronized (FindCategoryTask.class) {
            // A null argument throws NullPointerException, because equals is called on it.
            return hashCode.equals(categoryHash);
        }
    }

    @Override
    public void updateHash(Integer hashCode) {
        synchronized (FindCategoryTask.class) {
            categoryHash = hashCode;
        }
    }

    @Override
    public void request() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("countriesCode", GlobalConfig.countryCode);
        hashMap.put("languageCode", GlobalConfig.languageCode);
        hashMap.put("channel", GlobalConfig.kbChannel);
        hashMap.put("productCategoryCode", GlobalConfig.countryCode);
        hashMap.put("offeringCode", GlobalConfig.appSecret);
        hashMap.put("osCondition", GlobalConfig.clientId);
        hashMap.put("appVersionNo", GlobalConfig.clientSecret);
        hashMap.put("extenalModel", GlobalConfig.environmentName);
        // The key is added only when imei is non-null and non-empty.
        if (GlobalConfig.imei != null && !GlobalConfig.imei.isEmpty()) {
            hashMap.put("defaultLanguageCode", GlobalConfig.imei);
        }
        // Without a region no call is made and the current content is left untouched.
        if (GlobalConfig.getRegion() == null || GlobalConfig.getRegion().isEmpty()) {
            return;
        }
        retrofit2.Call<ApiClient.Result<CategoryBean>> call;
        call = ApiClient.create(GlobalConfig.getRegion()).findCategory(hashMap);
        try {
            // execute blocks the calling thread until the response arrives.
            ApiClient.Result<CategoryBean> network = call.execute().body();
            // A missing body returns before clearContent, so earlier content survives.
            if (network == null) {
                return;
            }
            List<CategoryBean> list = network.getList();
            // Clearing happens before the emptiness check, so an empty or null list leaves the
            // content empty.
            clearContent();
            if (list == null || list.size() == 0) {
                Log.i(TAG, "findCategory request result is empty");
            } else {
                Log.i(TAG, "findCategory request result size = " + list.size());
                addItemsIntoContent(list);
                updateCacheParamHash(GlobalConfig.countryCode, GlobalConfig.languageCode, GlobalConfig.kbChannel, GlobalConfig.countryCode);
            }
        } catch (Exception e) {
            Log.e("HomeActivity", "net error msg: " + e.toString());
        }
    }
}
