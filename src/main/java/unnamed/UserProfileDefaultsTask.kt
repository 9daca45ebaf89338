/*
 * Fills in missing height and weight from gender, then saves the profile and logs the update
 * result.
 */
package unnamed

import com.dorbebex.research.module.mine.custom.entity.UserProfileBean

suspend fun updateUserProfileDefaults(userProfileBean: UserProfileBean) {
    logInfo("UserCustomLogic", "update user profile data $userProfileBean")
    // Defaults apply only when gender is known: gender "0" gets 170 and 65.0, and any other value
    // gets 158 and 50.0. A null gender leaves both fields null.
    if (userProfileBean.height == null && userProfileBean.gender != null) {
        if (userProfileBean.gender == "0") {
            userProfileBean.height = 170
        } else {
            userProfileBean.height = 158
        }
    }
    if (userProfileBean.weight == null && userProfileBean.gender != null) {
        if (userProfileBean.gender == "0") {
            userProfileBean.weight = 65.0f
        } else {
            userProfileBean.weight = 50.0f
        }
    }
    val value = UserProfileUpdater().update(userProfileBean)
    logInfo("UserCustomLogic", "update user profile task is $value")
}
