/*
 * Shows a staggered grid of discover articles for one numeric field id taken from the launch
 * intent. onCreate picks the column count from device type and orientation, builds an empty
 * adapter, starts a lifecycle-bound collector on the view model's list flow, hooks load-more to
 * loadMoreData, and starts the first load through initView. DiscoverListEmitter turns each emitted
 * DiscoverListModel into one of three screens: the list, the empty view or the no-network view. On
 * a list it appends or replaces the adapter data and updates the load-more footer. The flags isAdd
 * and isFirst are shared between the emitter and the connectivity callback.
 */
package com.dorbebex.research.module.discover.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.Utils
import com.dorbebex.health.library.util.network.ConnectionChangeReceiver
import com.dorbebex.research.R
import com.dorbebex.research.contract.activitty.BaseBVMActivity
import com.dorbebex.research.module.discover.adapter.DiscoverAdapter
import com.dorbebex.research.module.discover.databinding.ArticlesFieldBinding
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.viewmodel.DiscoverViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import unnamed.ActivityHelper
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ArticleItemClickListener
import unnamed.DeviceUtil
import unnamed.DiscoverFieldType
import unnamed.resetLoadMoreState

/**
 *<p>Описание функции: список статей
 */
@NBSInstrumented
class ArticlesFieldActivity : BaseBVMActivity<ArticlesFieldBinding, DiscoverViewModel>() {
    /**
     * Every load path first checks isNumeric on this value, so a non-numeric id means nothing is
     * ever requested. It is logged in onCreate, so it must already hold the intent value by then.
     */
    @JvmField
    var fieldId: String = ""
    /**
     * Set by the emitter on the first non-null emission; from then on the connectivity callback
     * stops reloading.
     */
    var isAdd = false

    /**
     * Индикатор первого исполнения
     */
    var isFirst = true

    /**
     * Адаптер списков открытий
     */
    private lateinit var mDiscoverAdapter: DiscoverAdapter

    var lastClickTime = 0L

    /**
     * Its callback retries the first load only while isAdd is still false.
     */
    private var connectionChangeReceiver: ConnectionChangeReceiver? = null

    /**
     * создаем VM
     */
    override fun createViewModel(): DiscoverViewModel {
        return DiscoverViewModel()
    }

    /**
     * repeatOnLifecycle cancels the collection when the activity drops below RESUMED and starts it
     * again on resume, each time with a new DiscoverListEmitter. As a result, emissions arriving
     * while paused never touch the views.
     */
    private fun initObserver() {
        lifecycleScope.launch {
            // Собираем данные, пока активность находится в состоянии RESUMED
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collect не возвращается, поэтому запускается в отдельной корутине
                    mViewModel.discoverListFlow.collect(DiscoverListEmitter(this@ArticlesFieldActivity))
                }
            }
        }
    }

    /**
     * toIntOrNull accepts an optional sign and rejects anything outside Int range: "12" and "-3"
     * pass, while "1.5", "" and "99999999999" fail.
     */
    fun isNumeric(str: String): Boolean {
        return str.toIntOrNull() != null
    }

    /**
     * Keeps a reference to the activity so it can read and write its binding, adapter, flags and
     * view model from inside the collector.
     */
    private class DiscoverListEmitter(activity: ArticlesFieldActivity) : FlowCollector<DiscoverListModel?> {
        private val activity: ArticlesFieldActivity

        init {
            this.activity = activity
        }

        /**
         * Example: a load-more page with isAllLoadFinish false and three items is appended through
         * addData and then marked complete. A non-load-more page replaces the list through
         * setList.
         */
        override suspend fun emit(discoverList: DiscoverListModel?) {
            if (discoverList != null) {
                AppLogger.logInfo(
                    TAG,
                    "discoverList -loadMoreData-> discoverList.size " + discoverList.disList?.size
                )

                // This is set before the network check, so even an emission that ends on the
                // no-network view stops the connectivity callback from reloading.
                activity.isAdd = true
                // The network is only checked while the adapter is empty, so a list already on
                // screen stays visible when a later emission arrives offline.
                if (activity.mDiscoverAdapter.itemCount == 0) {
                    // Проверяем, есть ли активное сетевое подключение
                    val context = AppContextHolder.context
                    val isNetworkAvailable = if (context != null) {
                        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // getNetworkCapabilities returns null when there is no active network, and
                        // that case counts as offline.
                        manager.getNetworkCapabilities(manager.activeNetwork) != null
                    } else {
                        // A missing application context is treated as offline.
                        false
                    }
                    if (!isNetworkAvailable) {
                        activity.mBinding.recyclerView.visibility = View.GONE
                        // Сеть недоступна, отображаем иконку отсутствия сети
                        activity.mBinding.noNetworkView.noNetworkLayout.visibility = View.VISIBLE
                        activity.mBinding.noDataView.emptyRoot.visibility = View.GONE
                        // Returning here drops this emission's data, so the adapter stays empty
                        // until a later load.
                        return
                    }
                }
                activity.mBinding.recyclerView.visibility = View.VISIBLE
                activity.mBinding.noNetworkView.noNetworkLayout.visibility = View.GONE

                // если список пустой
                if (discoverList.disList == null || discoverList.disList!!.isEmpty()) {
                    // отображение графики
                    activity.mBinding.recyclerView.visibility = View.GONE
                    // An empty or null disList shows the empty view even when the adapter still
                    // holds items from an earlier page.
                    activity.mBinding.noDataView.emptyRoot.visibility = View.VISIBLE
                    activity.mBinding.noNetworkView.noNetworkLayout.visibility = View.GONE
                } else {
                    activity.mBinding.recyclerView.visibility = View.VISIBLE
                    activity.mBinding.noDataView.emptyRoot.visibility = View.GONE
                    // Acoordance с текущим действием, определяет процедуру обработки данных
                    if (discoverList.isLoadMoreAction) {

                        // Если загружено не всё
                        if (!discoverList.isAllLoadFinish) {
                            // Обогащаем адаптер данными
                            activity.mDiscoverAdapter.addData(discoverList.disList!!)
                        } else {
                            // используется только 1 раз
                            if (activity.isFirst) {
                                // Обогащаем адаптер данными
                                activity.mDiscoverAdapter.addData(discoverList.disList!!)
                                // When the last page arrives as a load-more result, it is appended
                                // only once until the next refresh sets this flag back to true.
                                activity.isFirst = false
                            }
                        }
                    } else {
                        // Otherwise, you can refresh the combined data set
                        activity.mDiscoverAdapter.setList(discoverList.disList)
                        // A refresh re-arms the one-time append of the final page, and then calls
                        // the view model's discoverListBeanListClear after the adapter has taken
                        // the new list.
                        activity.isFirst = true
                        activity.mViewModel.discoverListBeanListClear()
                    }

                    if (discoverList.isAllLoadFinish) {
                        // resetLoadMoreState runs in both branches, before the footer is set to
                        // end or complete.
                        activity.mDiscoverAdapter.loadMoreModule.resetLoadMoreState()
                        // Все данные загружены: показываем состояние конца списка
                        val loadMoreModule = activity.mDiscoverAdapter.loadMoreModule
                        loadMoreModule.loadMoreEnd(false)
                    } else {
                        activity.mDiscoverAdapter.loadMoreModule.resetLoadMoreState()
                        // Текущая подгрузка завершена
                        val loadMoreModule = activity.mDiscoverAdapter.loadMoreModule
                        // Marks Complete, then stops further load-more requests when a page is
                        // too short to fill the screen.
                        loadMoreModule.loadMoreComplete()
                    }
                    /**
                     * Обработка нажатия на элемент списка
                     * */
                    activity.mDiscoverAdapter.setOnItemClickListener(ArticleItemClickListener(activity))
                }
            } else {
                // A null emission gets the same network check as an empty adapter, but it applies
                // no matter how many items are shown.
                AppLogger.logDebug(TAG, "discoverList --> discoverList null")

                // Проверяем, есть ли активное сетевое подключение
                val context = AppContextHolder.context
                val isNetworkAvailable = if (context != null) {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (!isNetworkAvailable) {
                    activity.mBinding.recyclerView.visibility = View.GONE
                    // Сеть недоступна, отображаем иконку отсутствия сети
                    activity.mBinding.noNetworkView.noNetworkLayout.visibility = View.VISIBLE
                    activity.mBinding.noDataView.emptyRoot.visibility = View.GONE
                    return
                }
                activity.mBinding.recyclerView.visibility = View.GONE
                // отображение графики
                activity.mBinding.noDataView.emptyRoot.visibility = View.VISIBLE
                activity.mBinding.noNetworkView.noNetworkLayout.visibility = View.GONE
                // Online with null data: the empty view is shown and loadData is asked again, but
                // only for a numeric id.
                if (activity.isNumeric(activity.fieldId)) {
                    activity.mViewModel.loadData(activity.fieldId.toInt())
                }
            }
        }
    }

    /**
     * Called from the adapter's load-more listener; with a non-numeric fieldId, no request is made
     * and the footer is not updated.
     */
    private fun loadMoreData() {
        AppLogger.logInfo(TAG, "loadMoreData")
        if (isNumeric(fieldId)) {
            mViewModel.loadMoreData(Integer.valueOf(fieldId))
        }
    }

    /**
     * Passes each touch to the gesture instrumentation before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutId(): Int {
        return R.layout.articles_field
    }

    /**
     * Used for both the first load in onCreate and the retry from the no-network icon. Either way
     * it calls the view model's loadData.
     */
    override fun initView() {
        super.initView()
        AppLogger.logInfo(TAG, "loadData")
        if (isNumeric(fieldId)) {
            mViewModel.loadData(Integer.valueOf(fieldId))
        }
    }

    /**
     * Reads the orientation from the context passed in, which callers supply as the application
     * context.
     */
    fun isScreenPortrait(context: Context): Boolean {
        val configuration: Configuration = context.resources.configuration
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * The existing layout manager's span count is changed in place, so the adapter's data stays
     * put. Example: a tablet turned to landscape gets 5 columns, and a phone outside the magic
     * window gets 2.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both branches below overwrite this starting value.
        var spanCount = 3
        //При повороте экрана число колонок пересчитывается: 2, 3 или 5
        if (DeviceUtil.isTablet()) {
            spanCount = if (isScreenPortrait(AppContextHolder.context)) 3 else 5
        } else {
            spanCount = if (DeviceUtil.isInMagicWindow(AppContextHolder.context)) 3 else 2
        }
        val layoutManager =
            mBinding.recyclerView.layoutManager as StaggeredGridLayoutManager
        layoutManager.spanCount = spanCount
    }

    /**
     * Загружаем поля
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapter is assigned before initObserver and initView run, because the emitter reads
        // the lateinit mDiscoverAdapter, and reading it unassigned throws
        // UninitializedPropertyAccessException.
        NBSAppInstrumentation.activityCreateBeginIns(this@ArticlesFieldActivity);
                super.onCreate(savedInstanceState)
                unnamed.AppLogger.logWarn(TAG, "ConsentFormActivity onCreate ")
        unnamed.AppLogger.logWarn(TAG, "fieldId:$fieldId")

        // Uses the same column rule as onConfigurationChanged, so the first layout matches what a
        // later rotation would give.
        val spanCount = if (DeviceUtil.isTablet()) {
            if (isScreenPortrait(AppContextHolder.context)) 3 else 5
        } else {
            if (DeviceUtil.isInMagicWindow(AppContextHolder.context)) 3 else 2
        }
        if (isNumeric(fieldId)) {
            // An id of 1 uses DiscoverFieldType.ONE.fieldName, and any other numeric id uses a
            // fixed fallback title. The null check below covers the case where fieldName is null.
            val menuName = if (fieldId.toInt() == 1) DiscoverFieldType.ONE.fieldName else "\u5176\u4ed6"
            if (menuName != null) {
                setHeadTitle(menuName)
            }
        }

        val staggeredGridLayoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        mBinding.recyclerView.layoutManager = staggeredGridLayoutManager
        mBinding.recyclerView.setHasFixedSize(true)

        // Starting with no data leaves itemCount at 0, so the first emission goes through the
        // network check.
        mDiscoverAdapter = DiscoverAdapter(null)
        mBinding.recyclerView.adapter = mDiscoverAdapter

        initObserver()

        mDiscoverAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMoreData()
        }
        unnamed.AppLogger.logInfo(TAG, "initView() ")
        // Starts the first load once the collector and load-more listener are in place.
        initView()

        // Tapping the no-network icon retries the load through initView.
        mBinding.noNetworkView.noNetworkIcon.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v);
            initView()
            NBSActionInstrumentation.onClickEventExit();
        }
        mBinding.noNetworkView.setNetButton.setOnClickListener { v ->
            NBSActionInstrumentation.onClickEventEnter(v);
            // FLAG_ACTIVITY_NEW_TASK is needed because the Wi-Fi settings screen is started from
            // the application context rather than from an activity.
            ActivityHelper.safeStartActivity(
                Utils.getApp(),
                Intent(Settings.ACTION_WIFI_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            NBSActionInstrumentation.onClickEventExit();
        }

        // isConnected is ignored, so any connectivity change triggers a reload, but only until the
        // first non-null list has arrived.
        connectionChangeReceiver = ConnectionChangeReceiver(object : ConnectionChangeReceiver.Callback2 {
            override fun onConnectionChanged(isConnected: Boolean) {
                if (!isAdd) {
                    if (isNumeric(fieldId)) {
                        mViewModel.loadData(fieldId.toInt())
                    }
                }
            }
        })
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press for instrumentation, then lets the base class handle it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This hook and the onResume and onStart overrides wrap their super call between begin and end
     * instrumentation markers.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@ArticlesFieldActivity);
                super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@ArticlesFieldActivity);
                super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this@ArticlesFieldActivity);
                super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Unlike the other lifecycle hooks, there is no end marker here: a single instrumentation call
     * runs before super.onStop.
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this@ArticlesFieldActivity);
                super.onStop()
    }

    companion object {
        /**
         * Must match the extra key that the autowired injector reads into fieldId.
         */
        const val FIELD_ID: String = "field_id"
        private const val TAG = "ArticlesFieldActivity"
    }
}
