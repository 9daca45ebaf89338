package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.model.UpdateUserModel
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.health.library.account.repository.network.request.UpdateUserInfoParams
import com.dorbebex.research.module.mine.custom.entity.UserProfileBean

/**
 * Sends the questionnaire's answers (gender, birth date, height, weight) to the account's user info
 * and, when the server takes them (body code "200"), patches the local account with them.
 */
class UserProfileUpdater {
    suspend fun update(bean: UserProfileBean): Boolean {
        val params = UpdateUserInfoParams(
            gender = bean.gender,
            birthDate = bean.birthDate,
            birthday = bean.birthDate,
            height = bean.height,
            weight = bean.weight
        )
        val response = HnAccountRepository().requestUpdateUserInfo(params)
        if (response == null || !response.isSuccessful || response.body()?.code != "200") {
            return false
        }
        HnAccountManager.updateAccountFewData(
            UpdateUserModel(height = bean.height, weight = bean.weight, gender = bean.gender, birthDate = bean.birthDate)
        )
        return true
    }
}
