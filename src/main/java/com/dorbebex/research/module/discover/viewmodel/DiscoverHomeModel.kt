/*
 * Fetches the discover home model on an IO coroutine and passes it to subscribers through a shared
 * flow that keeps no replay and no buffer. A separate throttle stores a "lastTime" timestamp in
 * the "timePreferences" SharedPreferences. checkTimeDifference reports whether at least an hour
 * has passed and, if so, records the current time, but the write only happens when a network is
 * active.
 */
package com.dorbebex.research.module.discover.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.AppContextHolder
import unnamed.DiscoverHomeRepository

class DiscoverHomeModel : BaseViewModel() {

    companion object {
        private const val TAG = "DiscoverHomeModel" // 定义一个常量 TAG，用于日志记录
        private var PAGE_SIZE: Int = 10 // 定义一个私有变量 PAGE_SIZE，表示分页的大小，初始值为 10
    }

    /**
     * 内部使用的可变流，用于存储从服务器获取的发现首页模型数据。
     * 初始容量为0，即不存储任何初始值，以确保在获取数据之前不会影响任何观察者。
     */
    private val _discoverBannerFlow: MutableSharedFlow<com.dorbebex.research.module.discover.model.DiscoverHomeModel> = MutableSharedFlow(0, 0)
    /**
     * 公开的共享流，供视图模型外的观察者订阅，用于接收发现首页的数据变化。
     */
    val discoverBannerFlow: SharedFlow<com.dorbebex.research.module.discover.model.DiscoverHomeModel> = _discoverBannerFlow.asSharedFlow()

    // 延迟创建 DiscoverHomeRepository 实例
    private val mDiscoverLogic: DiscoverHomeRepository by lazy { DiscoverHomeRepository() }

    // 检查上次网络请求的时间差异
    fun checkTimeDifference(): Boolean {
        // 获取 SharedPreferences 实例
        val sharedPreferences = AppContextHolder.getContext().getSharedPreferences("timePreferences", Context.MODE_PRIVATE)
        // 获取上次请求的时间戳，如果获取失败，则默认为 0
        val previousTimestamp = sharedPreferences.getLong("lastTime", 0)
        // 计算与上次请求时间的时间差（毫秒）
        val timeDifference = System.currentTimeMillis() - previousTimestamp
        // 将时间差转换为小时
        val hoursDifference = timeDifference / (1000f * 60f * 60f)
        // 判断时间差是否大于等于1小时
        return if (hoursDifference >= 1) {
            // 调用 saveLastTime 方法保存上次请求时间
            saveLastTime()
            // Example: 90 minutes elapsed gives 1.5 hours, so this returns true. A missing
            // timestamp reads as 0, so the first call also returns true.
            true
        } else {
            false
        }
    }


    /**
     * Each call starts a new fetch. Because the flow keeps no replay and no buffer, emit waits
     * until every current collector has taken the value, and the value is lost if nobody is
     * collecting.
     */
    fun loadDiscoverHomeListFromNet() {
        launchOnIO {
            _discoverBannerFlow.emit(mDiscoverLogic.fetchHomeModel())
        }
    }


    // 保存上次网络请求时间
    fun saveLastTime() {
        // 检查网络是否可用
        val isNetworkAvailable = isNetworkAvailable(AppContextHolder.getContext())
        // While offline the old timestamp stays in place, so later hourly checks keep returning
        // true.
        if (isNetworkAvailable) {
            // 获取当前时间的时间戳
            val currentTimestamp = System.currentTimeMillis()
            // 获取 SharedPreferences 实例
            val sharedPreferences = AppContextHolder.getContext().getSharedPreferences("timePreferences", Context.MODE_PRIVATE)
            // 获取编辑器，并将当前时间戳保存到 SharedPreferences 中
            val editor = sharedPreferences.edit()
            editor.putLong("lastTime", currentTimestamp)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply()
        }
    }
    // 当前活动网络存在网络能力信息时视为网络可用
    private fun isNetworkAvailable(context: Context?): Boolean {
        // A null context skips the lookup and leaves the result false.
        var result = false
        context?.let {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            // Any non-null capabilities object counts as available, without checking for internet
            // or validated capability flags.
            result = capabilities != null
        }
        return result
    }
}
