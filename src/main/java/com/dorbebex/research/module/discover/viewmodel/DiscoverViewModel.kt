/*
 * Holds the Discover list state and loads it one page at a time, either from the network or from
 * pages cached in the local database. loadData starts again at page 1 and loadMoreData moves to
 * the next page. Both call loadDiscoverListFromNet, which chooses the source from a one-hour
 * timestamp kept in shared preferences and from how many pages are cached. Either source ends in
 * loadInfoList, which maps the page's items into beans and emits a DiscoverListModel through
 * discoverListFlow for observers.
 */
package com.dorbebex.research.module.discover.viewmodel

import android.content.Context
import android.net.ConnectivityManager

import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.repository.request.DiscoverListRequestBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DiscoverLogic

class DiscoverViewModel : BaseViewModel() {
    /**
     * Starts as null, so collectors see no model until the first page has been loaded and emitted.
     */
    private val _discoverListFlow: MutableStateFlow<DiscoverListModel?> = MutableStateFlow(null)
    val discoverListFlow = _discoverListFlow.asStateFlow()
    /**
     * Builds up the beans of every loaded page across calls and is emptied only by
     * discoverListBeanListClear. The emitted model carries just the current page.
     */
    private val discoverListBeanList = mutableListOf<DiscoverListModel.DiscoverListBean2>()
    private val mDiscoverLogic: DiscoverLogic by lazy {
        DiscoverLogic()
    }
    private var totalPage = 0
    private var currentPage = 1
    /**
     * Set by loadInfoList once currentPage reaches the totalPages value reported by the loaded
     * data.
     */
    private var isAllPageLoad = false

    fun discoverListBeanListClear() {
        discoverListBeanList.clear()
    }

    @Suppress("CheckResult")
    fun loadData(fieldId: Int) {
        AppLogger.logInfo(TAG, "loadData")
        currentPage = 1
        loadDiscoverListFromNet(false, fieldId)
    }

    fun loadMoreData(fieldId: Int) {
        AppLogger.logInfo(TAG, "loadMoreData")
        // The page number is raised before the load starts. If the network fetch returns null, it
        // is lowered again so that a retry asks for the same page.
        currentPage++
        loadDiscoverListFromNet(true, fieldId)
    }

    @Suppress("DEPRECATION")
    fun saveLastTime() {
        val context = AppContextHolder.getContext()
        // The time is only recorded while a network is available
        val isNetworkAvailable = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The device counts as online when the active network reports non-null capabilities.
            // With no context, it counts as offline.
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if (isNetworkAvailable) {
            val currentTime = System.currentTimeMillis()
            AppContextHolder.getContext().getSharedPreferences("timePreferences", Context.MODE_PRIVATE)
                .edit().putLong(
                    "lastTime",
                    currentTime
                ).apply()
        }
    }

    /**
     * Returns true, and records the current time, when at least one hour has passed since the last saved time.
     */
    @Suppress("DEPRECATION")
    fun checkTimeDifference(): Boolean {
        val lastTime =
            AppContextHolder.getContext().getSharedPreferences("timePreferences", Context.MODE_PRIVATE)
                .getLong("lastTime", 0)
        val difference = System.currentTimeMillis() - lastTime
        // The division is done in floats, so 5,400,000 ms gives 1.5 hours and passes. 3,000,000 ms
        // gives about 0.83 hours and fails.
        val isDifferenceAtLeastOneHour = (difference / (1000f * 60 * 60)) >= 1
        if (isDifferenceAtLeastOneHour) {
            // The new time is only written while a network is available, so an offline check
            // leaves the old timestamp in place.
            saveLastTime()
            return true
        }
        return false
    }

    /**
     * Loads the page from the network when the cache has expired or the page is not cached yet,
     * otherwise from the local database.
     */
    private fun loadDiscoverListFromNet(isLoadMore: Boolean, fieldId: Int) {
        launchOnIO {
            var isDataLoad = true
            // Cached pages are looked up by index, with page n stored at position n-1. With 2
            // cached entries and currentPage 3, the count check sends the request to the network
            // even when the hour has not passed.
            if (checkTimeDifference() || (HnAppDataBase.getInstance()?.discoverListDao?.getAll()!!.size)<currentPage){
                CoroutineScope(Dispatchers.IO).launch {
                    val result = mDiscoverLogic.discoverRepository.value.fetchDiscoverList(
                        DiscoverListRequestBean(
                            PAGE_SIZE,
                            currentPage,
                            fieldId
                        )
                    )
                    withContext(Dispatchers.Main) {
                        if (result != null) {
                            // Switching to Main first means the flow emission and the changes to
                            // the page fields happen on the main dispatcher.
                            loadInfoList(result, isLoadMore)
                        } else {
                            isDataLoad = false
                            if (isLoadMore) currentPage--
                        }
                    }
                }
            } else if ((HnAppDataBase.getInstance()?.discoverListDao?.getAll()!!.size)>=currentPage){
                CoroutineScope(Dispatchers.IO).launch {
                    // Reaching this branch already required at least currentPage entries, so index
                    // currentPage-1 is within the list when this coroutine runs.
                    val infoBean = HnAppDataBase.getInstance()?.discoverListDao?.getAll()?.get(currentPage-1)
                    withContext(Dispatchers.Main) {
                        infoBean?.let { it1 -> loadInfoList(it1, isLoadMore) }
                    }
                }
            }
            if (!checkTimeDifference() || !isDataLoad) {
                // Setting lastTime to 0 while the cache is empty makes the next
                // checkTimeDifference return true, so the next load tries the network.
                if (HnAppDataBase.getInstance()?.discoverListDao?.getAll()!!.size == 0){
                    AppContextHolder.getContext().getSharedPreferences("timePreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("lastTime", 0).apply()
                }
            }
        }
    }

    suspend fun loadInfoList(discoverBean: DiscoverListEntity, isLoadMore: Boolean) {
        totalPage = discoverBean.totalPages  //总页数
        // For example, currentPage 3 with totalPages 3 marks every page as loaded. The emitted
        // model reports this through isAllLoadFinish.
        isAllPageLoad = currentPage >= totalPage //是否所有页都加载完成
        val discoverListBeans = mutableListOf<DiscoverListModel.DiscoverListBean2>()
        AppLogger.logInfo(TAG, "loadInfoList emit : $discoverBean")
        try {
            discoverBean.content?.let { discoverEntity ->
                discoverEntity.forEach { discoverBean ->
                    val listBean = DiscoverListModel.DiscoverListBean2().apply {
                        url = discoverBean.url
                        image = discoverBean.image
                        title = discoverBean.title
                        name = discoverBean.auth
                        label = discoverBean.category
                    }
                    discoverListBeans.add(listBean)
                    discoverListBeanList.add(listBean)
                }
            }
        } catch (e: Exception) {
            // If mapping throws, the beans added before the failure are still emitted below and
            // stay in the accumulated list.
            AppLogger.logInfo(TAG, "  discoverBean.content?.let e:${e.message}")
        }
        AppLogger.logInfo(TAG, "_discoverListFlow emit : $discoverListBeans")
        val discoverListModel = DiscoverListModel()
        discoverListModel.isLoadMoreAction = isLoadMore
        discoverListModel.isAllLoadFinish = isAllPageLoad
        discoverListModel.disList = discoverListBeans
        _discoverListFlow.emit(
            discoverListModel
        )
    }

    companion object {
        /**
         * This is declared var, so changing it changes the page size of every later request.
         */
        var PAGE_SIZE = 10
        private const val TAG = "DiscoverViewModel"
    }
}
