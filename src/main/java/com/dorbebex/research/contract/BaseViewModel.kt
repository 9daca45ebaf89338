/*
 * Base for view models that also observe a host lifecycle: the owner-taking lifecycle callbacks
 * forward to no-argument hooks that subclasses override, and those hooks are empty by default.
 * Coroutines are started in viewModelScope, so they are cancelled when the view model is cleared.
 * dbRequest and dbSyncRequest run a handler on the IO dispatcher, then switch to the main
 * dispatcher to deliver its result or exception. The two differ only in whether the callbacks may
 * suspend.
 */
package com.dorbebex.research.contract

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

/**
 * 模型基类；
 * 约定：此类的子类仅负责承接各View持有的即时数据；
 * 尽一切可能避免将SqLite相关操作逻辑放在此类中
 * Coroutine:[launchOnIO],[launchOnUI]
 * 数据库异步请求的封装:[dbRequest]
 * 数据库同步请求的封装:[dbSyncRequest]
 * 简易的ViewModel工厂方法：[createViewModelFactory]
 * 底层生命周期感知实现：[ViewModelLifecycle]
 */
abstract class BaseViewModel : ViewModel(), ViewModelLifecycle {
    /**
     * Lateinit with nothing here that sets it, so whoever creates the instance must assign it
     * before any read, or the read throws UninitializedPropertyAccessException. Lint is suppressed
     * because the field holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var application: Application

    /**
     * <pre>
     *  no ui operation please
     *  只在创建时调用
      */
    override fun onCreate() {
    }

    /**
     * <pre>
     *  no ui operation please
     *  onStart()：Activity每次可见时调用
      */
    override fun onStart() {}

    /**
     * <pre>
     *  no ui operation please
     *  在初始化工作结束后调用
     */
    override fun onResume() {}

    /**
     * <pre>
     *  no ui operation please
     *  在数据提交完成后调用
     */
    override fun onPause() {}

    /**
     * <pre>
     *  no ui operation please
     *  onStop()：Activity被停止后调用
     */
    override fun onStop() {}

    /**
     * <pre>
     *  no ui operation please
     *  在宿主对象销毁时调用
     */
    override fun onDestroy() {}

    // 将宿主的生命周期回调转发到无参版本
    override fun onCreate(owner: LifecycleOwner) {
        // Each owner variant only calls its no-argument hook, so subclasses override the
        // no-argument ones and never receive the owner.
        onCreate()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    override fun onStart(owner: LifecycleOwner) {
        onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        onStop()
    }

    /**
     * 简易的ViewModel工厂方法
     */
    companion object {
        /**
         * JvmStatic lets Java callers invoke this on BaseViewModel directly rather than through
         * Companion; the given instance is passed to ViewModelFactory.
         */
        @JvmStatic
        fun <T : BaseViewModel> createViewModelFactory(viewModel: T): ViewModelProvider.Factory =
            ViewModelFactory(viewModel)
    }

    /**
     * <pre>
     * 在IO线程中执行数据库相关操作，并且在UI线程中返回结果
     *  @param handler:由顶层封装了一层预设的协程请求
     *  @param onSuccess:正常的UI回调
     *  @param onFailure:异常回调
     */
    fun <W> dbRequest(
        handler: suspend CoroutineScope.() -> W,
        onSuccess: (response: W) -> Unit,
        onFailure: ((exp: Exception) -> Unit)? = null
    ) {
        launchOnIO {
            // Without onFailure there is no try, so an exception from handler or onSuccess escapes
            // the launched coroutine and goes to the scope's handling.
            when (onFailure) {
                null -> {
                    val response = this@launchOnIO.handler()
                    // The handler result is computed on IO first; only the callback runs on Main,
                    // and the IO coroutine suspends until it returns.
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(response)
                    }
                }
                else -> try {
                    // The catch also covers exceptions thrown by onSuccess on the main thread, so
                    // onFailure can run after onSuccess has already started.
                    val response = this@launchOnIO.handler()
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(response)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        onFailure.invoke(e)
                    }
                }
            }
        }
    }

    /**
     * <pre>
     * 在IO线程中执行数据库相关操作，并且在UI线程中返回结果
     *  @param handler:由顶层封装了一层预设的协程请求
     *  @param onSuccess:正常的UI回调
     *  @param onFailure:异常回调
     */
    fun <W> dbSyncRequest(
        handler: suspend CoroutineScope.() -> W,
        onSuccess: suspend (response: W) -> Unit,
        onFailure: (suspend (exp: Exception) -> Unit)? = null
    ) {
        // Same flow as dbRequest; the suspend callback types let onSuccess and onFailure call
        // other suspend functions while on the main dispatcher.
        launchOnIO {
            when (onFailure) {
                null -> {
                    val response = this@launchOnIO.handler()
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(response)
                    }
                }
                else -> try {
                    val response = this@launchOnIO.handler()
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(response)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        onFailure.invoke(e)
                    }
                }
            }
        }
    }

    /**
     * 在IO线程中执行闭包
     */
    fun launchOnIO(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) { block() }

    /**
     * 在UI主线程中执行闭包
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch { block() }
}
