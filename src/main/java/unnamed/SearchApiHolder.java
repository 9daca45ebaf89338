/*
 * Holds a static Retrofit SearchApi whose search call sends a GET to search/v1.0, with each map
 * entry as a query parameter.
 */
package unnamed;

import java.util.Map;

public final class SearchApiHolder {
    public static SearchApi service;

    public interface SearchApi {
        @retrofit2.http.GET("search/v1.0")
        retrofit2.Call<SearchResponse> search(@retrofit2.http.QueryMap Map<String, Object> options);
    }
}
