/*
 * Retrofit endpoints whose URL is passed on each call. postData sends a String body labelled JSON,
 * and getData sends query parameters. Both add the caller's headers and return the body as a
 * String.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postData(
        @Url path: String,
        @Body body: String,
        @HeaderMap headers: Map<String, String>
    ): String

    @GET
    suspend fun getData(
        @Url path: String,
        @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>,
        @HeaderMap headers: Map<String, String>
    ): String
}
