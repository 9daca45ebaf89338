package unnamed

import com.dorbebex.research.push.repository.PushTokenReq

/** Binds the device's push token to the signed-in user on the server (ROOT host, MineApiService). */
class PushTokenRepository {
    suspend fun bindToken(req: PushTokenReq): SuspendApiResult<Boolean> =
        ApiServiceRegistry.getOrCreateApi(MineApiService::class.java).bindPushToken(req)
}
