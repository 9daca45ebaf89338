package unnamed

import com.blankj.utilcode.util.AppUtils
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.request.CheckApkUpgradeParams
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response.ApkUpgradeEntity
import java.util.Locale

 class UpgradeRepository {
     suspend fun checkApkUpgrade(): ApkUpgradeEntity? {
        val language = Locale.getDefault().language
        val versionCode = AppUtils.getAppVersionCode()
        val versionName = AppUtils.getAppVersionName()
        val param = CheckApkUpgradeParams(language, versionCode, versionName, AppContextHolder.isOverseas)
        val apiService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
        val result = apiService.checkAppUpgrade(param)
        // Success returns the entity, and an API error returns an empty entity with its flag
        // false. Any other result returns null, so callers can tell a failed request from an API
        // error.
        when(result){
            is ApiResult2.Success ->{
                AppLogger.logInfo("UpgradeRepository","checkApkUpgrade success")
                val entity = result.data as ApkUpgradeEntity
                return entity
            }
            is ApiResult2.ApiError ->{
                AppLogger.logInfo("UpgradeRepository","checkApkUpgrade fail")
                return ApkUpgradeEntity("", false, "", null, null, null, null)
            }
            else -> {
                AppLogger.logInfo("UpgradeRepository","checkApkUpgrade error")
                return null
            }
        }
    }
}
