/*
 * Holds helpers for account data: reading and rewriting per-user switch settings, and copying
 * account fields between AccountModel, AccountEntity and UserDetailBean. getSwitchStatus2 reads
 * from an already parsed list. applySwitchUpdates works on the JSON form: it parses the text,
 * patches statuses by switch type and serializes the result back with Moshi. Both switch helpers
 * catch exceptions and fall back to 0 or to the input string. The copy helpers either build a
 * fresh AccountModel or fill a given entity in place, and copyModel also writes two values to the
 * SpUtils cache.
 */
package unnamed

import com.dorbebex.health.library.account.model.SwitchModel
import com.dorbebex.health.library.account.repository.network.request.SettingItemBean
import com.dorbebex.health.library.account.repository.network.response.UserDetailBean
import com.squareup.moshi.Types

internal object UserSettingUtil {

    /**
     * Returns the status of the first entry whose switchType matches, through a non-local return
     * out of the inline forEachIndexed. It returns 0 when the list is null, when nothing matches
     * or when an exception is thrown.
     */
    fun getSwitchStatus2(switchType: Int, userSwitchList: List<SettingItemBean>?): Int {
        val defaultSwitchStatus = 0
        try {
            AccountModel.LOGGER.d("call getSwitchStatus() from , switchType:$switchType")
            if (userSwitchList == null) {
                AccountModel.LOGGER.d("getSwitchStatus fail, reason>>> service not send userSwitchList, switchType:$switchType return defaultSwitchStatus:$defaultSwitchStatus")
                return defaultSwitchStatus
            }
            userSwitchList.forEachIndexed { _, settingItemBean ->
                if (settingItemBean.switchType == switchType) {
                    // A match with a null status ends the search with 0, so a later entry of the
                    // same type is never read. Example: entries (3, null) and (3, 1) looked up
                    // with switchType 3 give 0.
                    settingItemBean.switchStatus?.let { status ->
                        AccountModel.LOGGER.d("getSwitchStatus success, switchType:$switchType switchStatus:$status")
                        return status
                    } ?: run {
                        AccountModel.LOGGER.d("getSwitchStatus fail, reason>>> from service not send userSwitchList, switchType:$switchType return defaultSwitchStatus:$defaultSwitchStatus")
                        return defaultSwitchStatus
                    }
                }
            }
            AccountModel.LOGGER.d("getSwitchStatus fail, reason>>> not find switchType:$switchType return defaultSwitchStatus:$defaultSwitchStatus")
        } catch (e: Exception) {
            AccountModel.LOGGER.d("getSwitchStatus fail,reason>>> Exception")
            AppLogger.logThrowable(e)
        }
        return defaultSwitchStatus
    }

    /**
     * Returns the patched JSON. It returns the original string when parsing yields null or
     * anything throws, and null when only re-serialization fails.
     */
    fun applySwitchUpdates(
        fewUserSwitchListString: String?,
        updateSwitchList: List<SwitchModel>
    ): String? {
        try {
            AccountModel.LOGGER.d("call setSwitchStatus() from fewDataToModelConverter, updateSwitchList:${updateSwitchList} ")
            val userSwitchList: MutableList<SettingItemBean>? =
                JsonHolder.listFromJson(fewUserSwitchListString, SettingItemBean::class.java)
            if (userSwitchList == null) {
                AccountModel.LOGGER.d("setSwitchStatus fail, reason>>> parse userSwitchList is null, userSwitchListJson:$fewUserSwitchListString")
                return fewUserSwitchListString
            }
            // Every entry of a matching type is updated, and if updateSwitchList repeats a type
            // the last update wins. Updates with no matching entry are dropped, not appended.
            // Example: stored types 1 (status 0) and 2 (status 1) with updates 2→0 and 5→1
            // serialize back as 1→0 and 2→0.
            updateSwitchList.forEach { switchModel ->
                userSwitchList.forEach { settingItemBean ->
                    if (settingItemBean.switchType == switchModel.type) {
                        AccountModel.LOGGER.d("setSwitchStatus success,switchType:${settingItemBean.switchType} from ${settingItemBean.switchStatus} to ${switchModel.status} ")
                        settingItemBean.switchStatus = switchModel.status
                    }
                }
            }
            // The adapter is built from Types.newParameterizedType because the List element type
            // is erased at runtime.
            val json: String? = try {
                val adapter = JsonHolder.moshi.value.adapter<List<SettingItemBean>>(
                    Types.newParameterizedType(List::class.java, SettingItemBean::class.java)
                )
                adapter.toJson(userSwitchList)
            } catch (e: Exception) {
                AppLogger.logError("HnJsonUtil", "listToJson list:$userSwitchList Exception:${AppLogger.getStackTraceString(e)}")
                null
            }
            return json
        } catch (e: Exception) {
            AccountModel.LOGGER.d("setSwitchStatus fail,reason>>> Exception")
            AppLogger.logThrowable(e)
            return fewUserSwitchListString
        }
    }
    /**
     * Returns null for null input. Otherwise it returns a new AccountModel that receives the
     * listed properties, and every unlisted property keeps its AccountModel default.
     */
    fun copyModel(accountModel: AccountModel?): AccountModel? {
        return accountModel?.let { model ->
            AccountModel().apply {
                refreshToken = model.refreshToken
                deviceId = model.deviceId
                avatar = model.avatar
                nickName = model.nickName

                this.userId = model.userId
                this.accessToken = model.accessToken
                homeCountry = model.homeCountry
                // Side effect on every call: the source email is written to the cache under this
                // key, and personalInfoSet is written below under another key.
                SpUtils.getCache().putString("key_person_info_register_region", model.email)
                email = model.email

                birthDate = model.birthDate
                gender = model.gender
                SpUtils.getCache().putInt(
                    "key_person_info_region_unit",
                    model.personalInfoSet,
                )
                personalInfoSet = model.personalInfoSet

                sportDataSet = model.sportDataSet
                heightCm = model.heightCm
                weightKg = model.weightKg

                syncPersonalInfo = model.syncPersonalInfo
                syncSportData = model.syncSportData
                syncHealthData = model.syncHealthData
                recommendedByPerson = model.recommendedByPerson
                recommendedBySport = model.recommendedBySport

                lastLoginTime = model.lastLoginTime
                sessionKey = model.sessionKey
                region = model.region
            }
        }
    }
    /**
     * Unlike copyModel, this writes nothing to the SpUtils cache.
     */
    fun convertEntityToModel(userEntity: AccountEntity): AccountModel {
        return AccountModel().apply {
            // Fields not listed here keep the AccountModel defaults.
            refreshToken = userEntity.refreshToken
            deviceId = userEntity.deviceId
            avatar = userEntity.avatar
            nickName = userEntity.nickName

            userId = userEntity.userId
            accessToken = userEntity.accessToken
            homeCountry = userEntity.homeCountry

            birthDate = userEntity.birthDate
            gender = userEntity.gender
            heightCm = userEntity.heightCm
            weightKg = userEntity.weightKg
            region = userEntity.region

        }
    }

    /**
     * fill AccountEntity from UserDetailBean
     */
    fun fillAccountEntity(entity: AccountEntity, userDetailBean: UserDetailBean) {
        // Mutates entity in place. A missing height becomes 0 and a missing weight becomes 0f,
        // with weight converted through toFloat. The other fields are copied as given, and city is
        // stored as region. Example: height null and weight 70 give heightCm 0 and weightKg 70.0f.
        entity.apply {
            // 基本信息
            heightCm = userDetailBean.height ?: 0
            weightKg = userDetailBean.weight?.toFloat() ?: 0f
            nickName = userDetailBean.nickName
            avatar = userDetailBean.avatar
            gender = userDetailBean.gender
            birthDate = userDetailBean.birthday
            region = userDetailBean.city
            account = userDetailBean.account
        }
    }
}
