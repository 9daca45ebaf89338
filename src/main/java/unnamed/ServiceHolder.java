/*
 * Keeps a single HealthService built by ServiceFactory for the current base URL and hands it out
 * through the synchronized getService.
 */
package unnamed;

import java.util.Map;

import okhttp3.RequestBody;

public final class ServiceHolder {

    /**
     * 网络请求
     */
    public static HealthService service;

    /**
     * 基础url
     */
    public static String baseUrl = "";

    /**
     * 获取服务，基础url变化时重新创建
     *
     * @param url 基础url
     * @return 服务
     */
    public static synchronized HealthService getService(String url) {
        // An empty URL returns null without touching the cached service or baseUrl.
        if (SupportStringUtils.isEmpty(url)) {
            return null;
        }
        // The service is rebuilt only when none exists or the URL differs; for example, calls with
        // A, A, B create two services, and the second replaces the first.
        if (service == null || !ServiceHolder.baseUrl.equals(url)) {
            ServiceHolder.baseUrl = url;
            ServiceHolder.service = (HealthService) ServiceFactory.create(HealthService.class, url);
        }
        return ServiceHolder.service;
    }

    /**
     * 服务接口
     */
    public interface HealthService {
        /**
         * 提交
         *
         * @param path       请求url
         * @param headers    headers
         * @param requestBody 请求体
         * @return 响应对象
         */
        @retrofit2.http.POST
        retrofit2.Call<Void> postData(@retrofit2.http.Url String path,
                               @retrofit2.http.HeaderMap Map<String, Object> headers, @retrofit2.http.Body RequestBody requestBody);
    }
}
