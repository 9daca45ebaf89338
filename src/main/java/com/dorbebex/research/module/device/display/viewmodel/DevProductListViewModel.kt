/*
 * Holds a device product list in a state flow and fills it by calling a data-logic helper inside
 * launchOnIO. loadData compares the current locale tag with the one from its previous call, and on
 * a change or a forced refresh uses loadDeviceProducts, otherwise retryLoadDeviceProducts. The
 * flow starts as null and is reset to null by clearFlowData.
 */
package com.dorbebex.research.module.device.display.viewmodel

import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.DeviceDataLogic
import unnamed.LocaleTagResolver

class DevProductListViewModel : BaseViewModel() {
  companion object {
    private const val TAG = "DevProductListViewModel"
  }

  private val mDevPrdDataLogic by lazy { DeviceDataLogic() }
  /** 流数据-设备列表 */
  internal val _devPrdListFlow = MutableStateFlow<List<DeviceProductEntity>?>(null)
  val devPrdListFlow = _devPrdListFlow.asStateFlow()

  // 设置当前的页码
  private var currentPage: Int = 1
  // 当前国家码
  private var mCurrentLanguage: String? = null

  /**
   * 清空流中的数据
   */
  fun clearFlowData() {
    _devPrdListFlow.value = null
  }

  /**
   * Still runs the language check, so the stored tag is updated as on a normal load.
   */
  fun forceLoadDataFromNetwork(devType: Int) {
    loadData(devType, true)
  }

  /**
   * 加载设备列表数据；语言发生变化时重新获取设备列表
   *
   * @param devType 设备类型，决定查询的入口类型
   */
  fun loadData(devType: Int, isForceSync: Boolean = false) {
    val curLanguage = LocaleTagResolver.resolveLocaleTag()
    // The first call never counts as a change because mCurrentLanguage starts null; for example
    // "en" then "fr" gives true.
    val isChangeLanguage = (mCurrentLanguage != null) && (mCurrentLanguage != curLanguage)
    mCurrentLanguage = curLanguage
    launchOnIO {
      // Any devType other than 1, including 0 or negatives, maps to entry type 2.
      val queryEntryType = if (devType == 1) 1 else 2
      val requestBean = DeviceListRequestBean(
        deviceType = queryEntryType,
        languageCode = LocaleTagResolver.resolveLocaleTag(),
      )
      var devicePrdList: List<DeviceProductEntity>? = null
      // A locale change or a forced sync calls loadDeviceProducts, a forced sync with true so the
      // cache is cleared and the list fetched from the network; otherwise
      // retryLoadDeviceProducts is used.
      if (isForceSync || isChangeLanguage) {
        devicePrdList = mDevPrdDataLogic.loadDeviceProducts(requestBean, isForceSync)
      } else {
        devicePrdList = mDevPrdDataLogic.retryLoadDeviceProducts(requestBean)
      }
      // A null result is not emitted, so collectors keep the previous list.
      if (devicePrdList != null) {
        _devPrdListFlow.emit(devicePrdList)
      }
    }
  }
}
