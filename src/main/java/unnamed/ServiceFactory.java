package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/** The help SDK's Retrofit services (search, log slice upload): one per interface and base URL, JSON through Gson. */
public final class ServiceFactory {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceFactory() {
    }

    public static Object create(Class<?> service, String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return SERVICES.computeIfAbsent(service.getName() + " " + url, key -> new Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(new ApiClient.GsonConverterFactory())
            .build()
            .create(service));
    }
}
