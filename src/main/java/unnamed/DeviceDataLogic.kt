/*
 * Serves device product and project lists cache-first. Each load reads the device table in
 * HnAppDataBase and falls back to DeviceProductRepository when the rows are missing or empty.
 * Whatever the network returns is then written back into the table. Product loads can be forced to
 * drop the cached type first, and the retry path replaces a type's rows only when the repository
 * returns data.
 */
package unnamed

import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import com.dorbebex.research.module.device.repository.request.ProjectListRequestBean

/**
 * 设备列表数据业务逻辑
 * 负责整合本地数据库与远程数据源
 */
class DeviceDataLogic {

    private val repository: DeviceProductRepository by lazy { DeviceProductRepository() }

    /**
     * 加载设备列表数据
     *
     * @param requestBean 设备列表请求参数
     * @param forceRefresh true:清除缓存后从网络加载 / false:正常加载
     * @return 设备信息列表
     */
    suspend fun loadDeviceProducts(
        requestBean: DeviceListRequestBean,
        forceRefresh: Boolean
    ): List<DeviceProductEntity>? {
        // A forced refresh deletes the type's rows and yields null, so the branch below takes the
        // network path. For example, forceRefresh=true with 20 cached rows ends with those rows
        // deleted and the network result inserted.
        return if (forceRefresh) {
            HnAppDataBase
                .getInstance()?.deviceDao?.deleteProductsByType(
                    requestBean.deviceType
                )
            null
        } else {
            HnAppDataBase
                .getInstance()?.deviceDao
                ?.getProductsByTypeAndLang(requestBean.deviceType, requestBean.languageCode)
        }.let { cachedList ->
            if (cachedList.isNullOrEmpty()) {
                AppLogger.logInfo( "DevProductDataLogic", "loadDevPrdData deviceList success")

                repository.refreshProducts(requestBean).also { networkData ->
                    HnAppDataBase.getInstance()?.deviceDao?.insertProducts(networkData)
                }
            } else {
                AppLogger.logInfo("DevProductDataLogic", "loadDevPrdData deviceList cache")
                cachedList
            }
        }
    }

    /**
     * 加载设备工程列表数据
     *
     * @param requestBean 工程列表请求参数
     * @return 工程项目列表
     */
    suspend fun loadDeviceProjects(
        requestBean: ProjectListRequestBean
    ): List<DeviceProjectEntity>? {
        // The inner return exits the function when the cache is non-empty, so the also below runs
        // only on the repository's list. An empty cached list counts as missing.
        return HnAppDataBase.getInstance()?.deviceDao?.getProjectsByDeviceId(requestBean.deviceId)
            ?.takeIf { it.isNotEmpty() }
            ?.let { cached ->
                return cached
            } ?: repository.loadProjectList(requestBean)
            .also {
                HnAppDataBase.getInstance()?.deviceDao?.insertProjects(it)
            }
    }

    /**
     * 重试网络数据加载
     *
     * @param requestBean 设备列表请求参数
     * @return 网络数据，为空时返回null
     */
    suspend fun retryLoadDeviceProducts(requestBean: DeviceListRequestBean): List<DeviceProductEntity>? {
        // Rows are deleted before insertion so the type ends up holding only the new list. A null
        // result skips both steps and leaves the table untouched.
        return repository.loadCachedProducts(requestBean)
            ?.also {
                AppLogger.logInfo("DevProductDataLogic", "retryLoadDataFromNet networkData success")
                HnAppDataBase.getInstance()?.deviceDao?.deleteProductsByType(
                    requestBean.deviceType
                )
                HnAppDataBase.getInstance()?.deviceDao?.insertProducts(it)
            }
    }
}
