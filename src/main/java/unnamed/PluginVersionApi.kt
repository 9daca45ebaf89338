/*
 * Retrofit endpoint for fetching the latest plugin versions. The request object is sent as the
 * POST body, with the caller's headers added to a fixed isEncrypt header of value false. The
 * wrapped list result may be null.
 */
package unnamed

import com.dorbebex.health.library.plugin.repo.network.request.PluginRequestWrapper
import com.dorbebex.health.library.plugin.repo.network.request.PluginVersionRequest
import com.dorbebex.health.library.plugin.repo.network.response.PluginVersionEntity
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface PluginVersionApi {
    @Headers("isEncrypt:false")
    @POST("api/plugin/plugin-version-service/v1/getLatestPluginVersion")
    suspend fun getLatestPluginVersion(@Body pluginVersionRequest: PluginVersionRequest, @HeaderMap headers: Map<String, String>): PluginRequestWrapper<List<PluginVersionEntity>>?
}
