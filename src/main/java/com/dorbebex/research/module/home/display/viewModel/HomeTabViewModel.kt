/*
 * Loads the home tab's research projects and friends from FriendProjectRepository in background
 * coroutines and publishes them as two read-only StateFlows. loadData starts the two loads in
 * separate launches, so neither waits for the other and either flow may update first. The project
 * flow starts at null, which lets observers tell "not loaded yet" from an empty result. The friend
 * flow starts as an empty list.
 */
package com.dorbebex.research.module.home.display.viewModel

import com.dorbebex.research.R
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.library.db.module.home.entity.FriendEntity
import com.dorbebex.research.module.home.display.model.FriendBean
import com.dorbebex.research.module.home.display.model.ProjectModel
import com.dorbebex.research.module.home.display.model.ResearchField
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AppLogger
import unnamed.FriendProjectRepository
import unnamed.ResourceUtils

class HomeTabViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "HomeTabViewModel"
    }

    private val _projectListFlow: MutableStateFlow<List<ResearchField>?> = MutableStateFlow(null)
    private val _friendListFlow: MutableStateFlow<List<FriendBean>> = MutableStateFlow(ArrayList())

    val projectListFlow: StateFlow<List<ResearchField>?> = _projectListFlow.asStateFlow()
    val friendListFlow: StateFlow<List<FriendBean>> = _friendListFlow.asStateFlow()

    /**
     * The repository is created on the first loadData call and reused for any later call.
     */
    private val mHomeDataLogic: FriendProjectRepository by lazy { FriendProjectRepository() }

    private suspend fun emitFriendList(data: List<FriendEntity>?) {
        val results: MutableList<FriendBean> = mutableListOf()
        // Null or empty input publishes an empty list, with no add entry appended.
        if (data.isNullOrEmpty()) {
            _friendListFlow.emit(results)
            return
        }
        data.forEach {
            results.add(FriendBean().apply {
                friendId = it.friendId
                friendName = it.remarkNickname
                friendAvatar = it.avatar
                // healthAbnormal is nullable, so comparing with true turns null into false.
                // abnormalDate is copied only for abnormal friends and otherwise keeps the
                // FriendBean default.
                abnormalFlag = it.healthAbnormal == true
                if (it.healthAbnormal == true) {
                    abnormalDate = it.abnormalDate
                }
            })
        }
        // A trailing entry with id 0 and "add" as both name and avatar marks the add slot. For
        // example, three friends produce four items.
        if (results.isNotEmpty()) {
            results.add(FriendBean().apply {
                friendId = 0
                friendName = "add"
                friendAvatar = "add"
                abnormalFlag = false
            })
        }
        _friendListFlow.emit(results)
    }

    private suspend fun emitProjectList(model: ProjectModel?) {
        // groupBy keeps each domain's projects in list order and keeps keys in first-seen order.
        // Domains [2,1,2,5] give a respiratory section with two projects, then a cardiovascular
        // section with one, and domain 5 is logged and dropped.
        val domainData = model?.projectList?.groupBy { it.projectDomain }
        val result = mutableListOf<ResearchField>()
        val convertData = domainData?.map {
            when (it.key) {
                1 -> ResearchField(
                    ResourceUtils.getString2(R.string.cardiovascular_health_field),
                    ResourceUtils.getString2(R.string.cardiovascular_health_field_descript_v1),
                    it.value
                )

                2 -> ResearchField(
                    ResourceUtils.getString2(R.string.respiratory_health_field),
                    ResourceUtils.getString2(R.string.respiratory_health_field_descript),
                    it.value
                )

                else -> null.apply {
                    AppLogger.logDebug(TAG, "No projects available.")
                }
            }
        }
        convertData?.filterNotNull()?.let { result.addAll(it) }
        // A null model or projectList still emits an empty list here, which replaces the initial
        // null so observers can tell loading finished.
        _projectListFlow.emit(result)
    }

    fun loadData() {
        this.launchOnIO {
            val projectModel = mHomeDataLogic.loadProjects()
            emitProjectList(projectModel)
        }
        this.launchOnIO {
            val friendRet = mHomeDataLogic.loadFriends()
            emitFriendList(friendRet)
        }
    }
}
