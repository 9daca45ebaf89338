/*
 * Holds one account's identity tokens, profile fields and data-sync flags as mutable properties.
 * Two of them, the recommendation flags, are also written to the SpUtils cache each time they are
 * set.
 */
package unnamed

import java.util.Calendar

class AccountModel {

    init {
        // 读取健康推荐开关状态，结果未使用
        SpUtils.cache.getInt("KEY_HEALTH_RECOMMAND_SWITCH_STATE", 0)
    }

    var userId: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null

    var deviceId: String? = null

    var personalInfoSet: Int = 1

    var sportDataSet: Int = 1

    val healthDataSet: Int = 1

    var birthDate: String? = null
        set(value) {
            field = value
            if (value != null) {
                try {
                    value.substring(0, 4).toInt()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()
                    calendar.get(Calendar.YEAR)
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }
        }
    var gender: String? = null
    var email: String? = null
    var homeCountry: String? = null
    var nickName: String? = null
    var avatar: String? = null
    var heightCm: Int = 0
    var weightKg: Float = 0f

    var syncPersonalInfo: Int = 0
    var syncSportData: Int = 0
    var syncHealthData: Int = 0

    var region: String? = null
    /**
     * Every assignment writes the value to the cache under its key before the backing field
     * changes, so after each set the stored value and the in-memory value match.
     */
    var recommendedBySport: Int = 0
        set(value) {
            SpUtils.putInt(SpUtils.cache, "key_person_info_is_recommend_by_sport", value)
            field = value
        }

    /**
     * Persisted the same way as recommendedBySport, but under its own key.
     */
    var recommendedByPerson: Int = 0
        set(value) {
            SpUtils.putInt(SpUtils.cache, "key_person_info_is_recommend_by_person", value)
            field = value
        }



    var lastLoginTime: Long = 0

    var sessionKey :String? = null

    companion object {
        /**
         * One logger tagged "switch" is shared by all instances, and log records every message
         * under that same category.
         */
        val LOGGER = BusinessLogger().apply { tag = "switch" }

        fun log(msg: String) {
            LOGGER.logBusiness("switch", msg)
        }
    }

    /**
     * Leaves out userId, the tokens, deviceId, email and sessionKey, and passes avatar through
     * maskSecret with 4 before it is printed.
     */
    override fun toString(): String = "AccountModel(" +
            "syncPersonalInfo=$syncPersonalInfo, " +
            "syncSportData=$syncSportData, " +
            "syncHealthData=$syncHealthData" +
            ", nickName=$nickName, " +
            "avatar=${maskSecret(4, avatar)}" +
            ", homeCountry=$homeCountry" +
            ")"
}
