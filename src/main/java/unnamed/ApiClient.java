package unnamed;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The support SDK's client of its knowledge server (the region URL of the support config): the
 * categories and the problem articles, as JSON in the server's envelope.
 */
public final class ApiClient {
    private static final Gson GSON = new Gson();
    private static final Map<String, SupportApi> CLIENTS = new ConcurrentHashMap<>();

    private ApiClient() {
    }

    /** The client of the server at baseUrl, made once per URL. */
    public static SupportApi create(String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return CLIENTS.computeIfAbsent(url, key -> new Retrofit.Builder()
            .baseUrl(key)
            .addConverterFactory(new GsonConverterFactory())
            .build()
            .create(SupportApi.class));
    }

    public static SupportApi getClient(String baseUrl) {
        return create(baseUrl);
    }

    public interface SupportApi {
        @POST("supportsdk/knowledge/findCategory")
        Call<Result<CategoryBean>> findCategory(@Body Map<String, String> params);

        @POST("supportsdk/knowledge/findProblemKnow")
        Call<Result<KnowledgeArticle>> findProblemKnow(@Body Map<String, Object> params);

        /** The app's function config for a country; sign is "timestamp=<ms>;sign=<hmac>". */
        @GET("supportsdk/config/getFunctionConfig")
        Call<Response<Map>> getFunctionConfig(@Header("X-Sign") String sign, @Query("appCode") String appCode,
                @Query("version") int version, @Query("countryCode") String countryCode);

        /** Checks the user's token; codes 21707 and 21708 mean it is no longer valid. */
        @GET("supportsdk/auth/verification")
        Call<Response<Object>> authVerification(@Query("userId") String userId, @Header("X-HN-UAT") String token);

        /** One knowledge article by its id: title and HTML content. */
        @POST("supportsdk/knowledge/getKnowledge")
        Call<Response<Map>> getKnowledge(@Body Map<String, Object> params);

        /** The reader's verdict on an article: 1 solved, 0 not solved. */
        @POST("supportsdk/knowledge/score")
        Call<Response<Object>> submitScore(@Body Map<String, Object> params);

        /** A user's suggestion: type 1 product, 2 command, 3 complaint, and its details. */
        @POST("supportsdk/feedback/suggest")
        Call<SubmitResponse<Object>> submitSuggestion(@Body Map<String, Object> params);

        /** Creates a log file on the server: where each part goes, signed (see UploadResult). */
        @POST("supportsdk/log/createFile")
        Call<SubmitResponse<UploadResult>> createFile(@Header("X-Sign") String sign, @Header("appKey") String appKey,
                @Header("userId") String userId, @Header("userName") String userName, @Body PatchUploadRequest request);

        /** Tells the server every part of the file is up, with the problem it is about. */
        @POST("supportsdk/log/notifyUploadEnd")
        Call<SubmitResponse<Object>> notifyUploadEnd(@Header("appKey") String appKey, @Header("userId") String userId,
                @Header("userName") String userName, @Query("fileId") String fileId, @Body ProblemRecord problem);
    }

    /** The server's envelope around one object. */
    public static final class Response<T> {
        private String code;
        private String msg;
        private T data;

        public String getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }

    /** The server's envelope: a code, a message and the entries. */
    public static final class Result<T> {
        private String code;
        private String msg;
        private List<T> data;
        private int totalPage;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /** The number of pages of a paged list (articles). */
        public int getTotalPage() {
            return totalPage;
        }

        /** The entries (categories). */
        public List<T> getList() {
            return data;
        }

        /** The entries (articles). */
        public List<T> getItems() {
            return data;
        }
    }

    /** JSON bodies both ways through Gson. */
    static final class GsonConverterFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                try {
                    return GSON.fromJson(body.charStream(), type);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            return value -> RequestBody.create(GSON.toJson(value, type), JSON);
        }
    }
}
