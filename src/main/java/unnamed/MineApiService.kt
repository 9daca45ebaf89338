/*
 * Retrofit interface declaring POST endpoints for station messages, button configuration,
 * agreement signing, app quit, push-token binding, friend QR codes, upgrade checks and research
 * info. Retrofit builds the implementation from these annotations. Each method is a suspend call
 * returning SuspendApiResult around its response type, and each sends the header isEncrypt:false.
 * The button-config, agreement, visitor-sign and sign-change calls also declare a JSON
 * Content-Type. Methods without a @Body parameter send a POST with no body.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.GetSignChangeReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.ProjectSignQueryReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserButtonConfig
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignQueryReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignSaveReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.VisitorSignSaveReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonGetConfigResponse
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonSetConfigResponse
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.GetScanQRCodeResp
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.GetScanQRInfoResp
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.MineResearchInfoBean
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ProjectSignQueryResp
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.SignAgreementResponse
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.SignChangeResp
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.SignQueryResp
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataByTypeReqBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataUpdateReqBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageDataRespBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageUnreadItem
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.request.CheckApkUpgradeParams
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response.ApkUpgradeEntity
import retrofit2.http.Body
import com.dorbebex.research.push.repository.PushTokenReq
import retrofit2.http.Headers
import retrofit2.http.POST

interface MineApiService {

    /**
     * No request body; the response uses the same bean type as getNotifications.
     */
    @POST("/biz/station-message/first-page")
    @Headers("isEncrypt:false")
    suspend fun getMessageFirstPage(): SuspendApiResult<MessageDataRespBean>

    /**
     * The request bean selects which messages are returned.
     */
    @POST("/biz/station-message/notifications")
    @Headers("isEncrypt:false")
    suspend fun getNotifications(
        @Body req: MessageDataByTypeReqBean
    ): SuspendApiResult<MessageDataRespBean>


    /**
     * Marks the messages named in the request bean as read; the result carries only a string.
     */
    @POST("/biz/station-message/update-to-read")
    @Headers("isEncrypt:false")
    suspend fun markMessagesRead(@Body req: MessageDataUpdateReqBean): SuspendApiResult<String>

    /**
     * Returns unread counts as a list of items rather than a single number.
     */
    @POST("/biz/station-message/unread-count")
    @Headers("isEncrypt:false")
    suspend fun getUnreadCount(): SuspendApiResult<List<MessageUnreadItem>>

    /**
     * Get and set send the same UserButtonConfig body type and differ only in path and response
     * type.
     */
    @POST("/user/userButtonConfig/get/config")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun getButtonConfig(
        @Body buttonConfig: UserButtonConfig
    ): SuspendApiResult<ButtonGetConfigResponse>

    @POST("/user/userButtonConfig/set/config")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun setButtonConfig(
        @Body buttonConfig: UserButtonConfig
    ): SuspendApiResult<ButtonSetConfigResponse>

    /**
     * Queries the user's agreement signing state.
     */
    @POST("/biz/ams/query")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun querySign(@Body querySign: UserSignQueryReq): SuspendApiResult<SignQueryResp>

    /**
     * Shares its response type with saveVisitorSign, which posts to an openApi path instead.
     */
    @POST("/biz/ams/save")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun saveUserSign(@Body userSignSaveReq: UserSignSaveReq):
            SuspendApiResult<SignAgreementResponse>

    /**
     * Fetches agreement update information for a project.
     */
    @POST("/biz/ams/getProjectAgreementUpdateInfo")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun queryProjectSignUpdate(@Body projectSignQueryReq: ProjectSignQueryReq):
            SuspendApiResult<ProjectSignQueryResp>

    /**
     * quitApp and cleanQuitApp both return SuspendApiResult<String> and differ only by the /clean
     * suffix.
     */
    @POST("/user/app/quit")
    @Headers("isEncrypt:false")
    suspend fun quitApp(): SuspendApiResult<String>

    @POST("/user/app/quit/clean")
    @Headers("isEncrypt:false")
    suspend fun cleanQuitApp(): SuspendApiResult<String>

    /**
     * Takes no body and returns a Boolean; it pairs with bindPushToken, which sends a
     * PushTokenReq.
     */
    @POST("/biz/push/erase/user-push-info")
    @Headers("isEncrypt:false")
    suspend fun erasePushInfo(): SuspendApiResult<Boolean>

    @POST("/biz/push/bind/user-push-info")
    @Headers("isEncrypt:false")
    suspend fun bindPushToken(@Body req: PushTokenReq): SuspendApiResult<Boolean>



    /**
     * Posts visitor signing under the openApi prefix, like checkAppUpgrade.
     */
    @POST("/biz/openApi/ams/nonuser/save")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun saveVisitorSign(@Body visitorSignSave: VisitorSignSaveReq): SuspendApiResult<SignAgreementResponse>

    /**
     * Returns the QR code content as a plain string.
     */
    @POST("/biz/friend/qrcode")
    @Headers("isEncrypt:false")
    suspend fun getFriendQrCode(): SuspendApiResult<String>

    /**
     * Its request body type is GetScanQRInfoResp.
     */
    @POST("/biz/friend/findByQrCode")
    @Headers("isEncrypt:false")
    suspend fun findByQrCode(@Body request: GetScanQRInfoResp): SuspendApiResult<GetScanQRCodeResp>


    /**
     * The request parameters decide what ApkUpgradeEntity describes.
     */
    @POST("/biz/openApi/system/app/upgrade")
    @Headers("isEncrypt:false")
    suspend fun checkAppUpgrade(
        @Body checkApkUpgradeParams: CheckApkUpgradeParams
    ): SuspendApiResult<ApkUpgradeEntity>

    /**
     * Fetches agreement change details for the given request.
     */
    @POST("/biz/ams/getChg")
    @Headers("Content-Type: application/json","isEncrypt:false")
    suspend fun getSignChange(@Body querySign: GetSignChangeReq): SuspendApiResult<SignChangeResp>

    /**
     * No request body; returns MineResearchInfoBean.
     */
    @POST("/biz/friend/my")
    @Headers("isEncrypt:false")
    suspend fun getMyResearchInfo(): SuspendApiResult<MineResearchInfoBean>

}
