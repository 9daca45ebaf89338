/*
 * Builds the list of authorization and return-visit switches for the user's joined projects and
 * reports progress through a MineRequestResult LiveData. initData checks connectivity, reads
 * projects from the local database, keeps the joined ones, resets the shared counters and starts
 * one switch-config query per project on the IO dispatcher. obtainData takes one answer at a time:
 * a button becomes a SettingSwitchEntity through getAuthReturnData, and a null counts as no data.
 * The sorted list is published once completedCount plus noData equals the project count.
 * updateSwitchConfig later replaces one entry in tempList by project ID and reposts the list.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorbebex.research.R
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonConfig
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ConfigSyncService
import unnamed.ExpandBusinessStateHolder
import unnamed.ReturnVisitComparator
import unnamed.ReturnVisitUpdateComparator
import unnamed.SettingSwitchEntity

class AuthReturnVisitsViewModel : BaseViewModel() {
    companion object {
        const val TAG = "AuthReturnVisitsViewModel"
    }

    /**
     * authReturnUiState is the same LiveData object that this holder owns, so a post through
     * either name reaches the same observers.
     */
    private val _authReturnUiState = ExpandBusinessStateHolder()
    val authReturnUiState: MutableLiveData<MineRequestResult> = _authReturnUiState.liveState
    /**
     * completedCount and noData are reset together in initData, and their sum tells when every
     * entry in projectIds has answered.
     */
    private var completedCount = 0 // 请求完成的次数
    var noData = 0 // 无数据的次数（获取到无法展示的button的个数）

    /**
     * Uses postValue, so it may be called from the IO coroutines; delivery is asynchronous, and a
     * later post can replace an earlier one before observers see it.
     */
    private fun setHeartRateDecelerationRateStudyPostValue(
        liveState: ExpandBusinessStateHolder, value: MineRequestResult,
    ) {
        authReturnUiState.postValue(value)
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread.
     */
    private fun setHeartRateDecelerationRateStudyValue(
        liveState: ExpandBusinessStateHolder, value: MineRequestResult,
    ) {
        authReturnUiState.value = value
    }

    /**
     * 授权和回访页面背景数据
     */
    val authReturnData: MutableLiveData<MutableList<SettingSwitchEntity>> by lazy {
        MutableLiveData<MutableList<SettingSwitchEntity>>()
    }

    /**
     * Buffer kept in arrival order. obtainData guards it with synchronized because answers are
     * handled on IO threads.
     */
    private val tempList = mutableListOf<SettingSwitchEntity>() // 临时数据列表

    /**
     * 获取网络状态
     */
    var networkStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * 初始化数据
     */
    fun initData() {
        val context: Context? = AppContextHolder.getContext()
        // The device counts as online when the active network has capabilities. A null context
        // counts as offline, and the method stops after posting NotNetworkAvailable.
        val isNetworkAvailable = if (context == null) {
            false
        } else {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        }
        if (!isNetworkAvailable) {
            setHeartRateDecelerationRateStudyPostValue(
                _authReturnUiState, MineRequestResult.NotNetworkAvailable("not network available"),
            )
            return
        }
        // The launch returns at once, so callers see progress only through authReturnUiState.
        viewModelScope.launch(Dispatchers.IO) {
            // 获取项目所有ID
            //调用数据库的方法
           val projectEntities= HnAppDataBase.getInstance()?.projectDao?.getProjects()
             val tempProjectIds = ArrayList<Pair<String, String>>()
            AppLogger.info("SwitchConfigManager", "getProjects:projectSize:${projectEntities?.size}")
            // Only projects with joinState 1 are kept, as (projectId, name) pairs. A null database
            // or DAO leaves the list empty.
            projectEntities?.forEach {
                if (it.joinState == 1) {
                    tempProjectIds.add(Pair(it.projectId, it.name))
                }
            }
            projectIds = tempProjectIds
            AppLogger.info(TAG, "initData:")
            // With no joined project, Failure(0) is posted and nothing is reset or queried.
            if (projectIds.isEmpty()) {
                setHeartRateDecelerationRateStudyPostValue(
                    _authReturnUiState, MineRequestResult.Failure(0),
                )
                return@launch
            }
            // Reset before any query starts, so counts from an earlier round cannot make
            // completedCount + noData reach projectIds.size early.
            tempList.clear()//清空临时列表
            completedCount = 0 // 重置完成次数
            noData = 0
            setHeartRateDecelerationRateStudyPostValue(
                _authReturnUiState, MineRequestResult.ShowLoading(),
            )

            // 并发请求所有项目的数据
            val deferredList = projectIds.map { per ->
                async {
                    // Each query runs in its own async child with from = 0 and the project ID as
                    // function. awaitAll below suspends until all of them finish, and throws if
                    // any of them fails.
                    ConfigSyncService.querySwitchConfig(
                        from = 0, function = per.first,
                    )
                }
            }

            // 等待所有请求完成
            deferredList.awaitAll()
        }
    }

    /**
     * 根据按钮配置获取显示数据
     * @param button 按钮配置对象
     * @param onEntityCreated 生成设置开关实体后的回调
     */
    private fun getAuthReturnData(
        button: ButtonConfig,
        onEntityCreated: (SettingSwitchEntity) -> Unit,
    ) {
        val isOpen: Boolean
        // Only the exact string "1" counts as switched on; any other value is off.
        isOpen = button.buttonValue == "1"
        // One specific project ID gets its own label, and every other project gets the generic
        // project name string.
        val resId = if ("00000000000001848551712063885312" == button.projectId) {
            R.string.heart_rate_deceleration_force_study_V1
        } else {
            R.string.project_blood_name
        }
        val formatArgs = arrayOf<Any>()
        var text = ""
        if (formatArgs.isEmpty()) {
            text = AppContextHolder.getContext().getString(resId)
        } else {
            try {
                text = AppContextHolder.getContext().getString(resId, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                AppLogger.error(e.message)
            }
        }
        val buttonId = button.buttonId
        val projectId = button.projectId

        // 获取网络状态
        val context: Context? = AppContextHolder.getContext()
        // Same connectivity test as initData, so each entity records whether the device was online
        // when it was built.
        val isNetworkAvailable = if (context == null) {
            false
        } else {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        }

        // The callback runs synchronously on the caller's thread, before getAuthReturnData
        // returns.
        onEntityCreated.invoke(
            SettingSwitchEntity(
                itemName = text,
                itemDescription = "",
                isChecked = isOpen,
                buttonId = buttonId,
                projectId = projectId,
                isNetworkAvailable = isNetworkAvailable,
            ),
        )
    }

    // 项目ID列表
    private var projectIds: List<Pair<String, String>> = emptyList()

    /**
     * 获取数据并更新UI状态
     * @param button 按钮配置对象
     */
    fun obtainData(button: ButtonConfig?) {
        viewModelScope.launch(Dispatchers.IO) {
            setHeartRateDecelerationRateStudyPostValue(
                _authReturnUiState, MineRequestResult.DismissLoading(),
            )
            // DismissLoading is posted first. The 100 ms pause keeps a Success or Failure posted
            // right after from replacing it before it is delivered.
            delay(100)
            AppLogger.info(TAG, "obtainData: noData:$noData  projectIds:${projectIds.size}")
            // Example with three joined projects: a null answer sets noData to 1; the first button
            // makes completedCount 1 (2 of 3); the second makes it 2 (3 of 3), so publishList
            // runs.
            if (button != null) {
                getAuthReturnData(button) { mode -> synchronized(tempList) {
                    tempList.add(mode)
                    // 增加完成计数
                    completedCount++
                    // 当所有项目都处理完成时，更新UI
                    if (completedCount + noData == projectIds.size) {
                        // The list is published only once every joined project has answered, with
                        // a button or with none; the list is sorted as a new copy and tempList
                        // keeps arrival order.
                        publishList()
                    }
                } }
            } else synchronized(tempList) {
                noData++
                AppLogger.info(TAG, "obtainData: button is null, noData increased to $noData")
                // 所有项目都没有数据时，显示错误状态页面
                if (noData == projectIds.size) {
                    // Failure is posted only when every joined project came back with no button;
                    // if only some are null, the others' list is posted once the last has answered.
                    setHeartRateDecelerationRateStudyPostValue(
                        _authReturnUiState, MineRequestResult.Failure(0),
                    )
                } else if (completedCount + noData == projectIds.size) {
                    // This branch is reached when the last answer is null and at least one button
                    // arrived earlier.
                    publishList()
                }
            }
        }
    }

    /** Posts the list, sorted as a new copy, and the success state. */
    private fun publishList() {
        // Called only inside synchronized(tempList), so the copy is taken while no other answer
        // can be appended.
        val sortedList = tempList.sortedWith(ReturnVisitComparator()).toMutableList()
        authReturnData.postValue(sortedList)
        setHeartRateDecelerationRateStudyPostValue(
            _authReturnUiState, MineRequestResult.Success("success"),
        )
    }

    /**
     * 更新开关状态
     * @param userButtonConfig 用户按钮配置
     */
    suspend fun updateSwitchConfig(
        userButtonConfig: ButtonConfig?,
    ) {
        setHeartRateDecelerationRateStudyPostValue(
            _authReturnUiState, MineRequestResult.DismissLoading(),
        )
        delay(100)
        // A null config is reported as Failure(1), which differs from the Failure(0) used for no
        // projects or no buttons.
        if (userButtonConfig == null) {
            setHeartRateDecelerationRateStudyPostValue(
                _authReturnUiState, MineRequestResult.Failure(1),
            )
            AppLogger.info(TAG, "updateSwitchConfig fail")
        } else {
            getAuthReturnData(userButtonConfig) { mode ->
                // 查找要更新的项目在列表中的位置
                val position = tempList.indexOfFirst { item -> item.projectId == mode.projectId }

                // 如果找到项目，则更新该项目
                if (position != -1) {
                    tempList[position] = mode
                }
                // Sorts with ReturnVisitUpdateComparator rather than ReturnVisitComparator and
                // posts a new copy. No Success state is posted on this path.
                authReturnData.postValue(tempList.sortedWith(ReturnVisitUpdateComparator()).toMutableList())
            }
            AppLogger.info(TAG, "updateSwitchConfig---->other button!")
        }
    }
}
