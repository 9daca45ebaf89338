/*
 * Bootstraps the dependency-injection container while the application context is being attached,
 * so it runs before any onCreate code. attachBaseContext first publishes the instance through
 * AppContext. Then, under the global lock, it creates one DiApplication and records its container
 * as the global current one. It runs the declaration lambda, which loads the Android context
 * module and then allModuleList, and finally builds the eager instances. A second start in the
 * same process fails with AlreadyStartedException.
 */
package com.dorbebex.research.app

import android.app.Application
import android.content.Context
import unnamed.AbstractLogger
import unnamed.AlreadyStartedException
import unnamed.AndroidContextModule
import unnamed.AppContext
import unnamed.ApplicationModule
import unnamed.DiApplication
import unnamed.DiContainer
import unnamed.GlobalDiContext
import unnamed.LogLevel
import unnamed.ModuleBuilder
import unnamed.ModuleDsl
import unnamed.appModule

open class BaseDIApplication : Application() {
    /**
     * Modules loaded after the context module; a ModuleBuilder listed here is loaded at startup
     * with no other wiring.
     */
    private val allModuleList: List<ModuleBuilder> = listOf(appModule)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContext.context = this
        AppContext.application = this
        // This lambda is only defined here; it runs later inside the synchronized block, with this
        // bound to the new DiApplication.
        val appDeclaration: DiApplication.() -> Unit = {
            val application = this@BaseDIApplication
            val container: DiContainer = this.container
            val logger: AbstractLogger = container.logger
            if (logger.isAt(LogLevel.INFO)) {
                logger.display(LogLevel.INFO, "[init] declare Android Context")
            }
            // 注册 Android Context 定义
            if (application is Application) {
                container.loadModules(listOf(ModuleDsl.module(ApplicationModule(this@BaseDIApplication))), true, false)
            } else {
                container.loadModules(listOf(ModuleDsl.module(AndroidContextModule(this@BaseDIApplication))), true, false)
            }
            val modules = allModuleList
            val infoEnabled = container.logger.isAt(LogLevel.INFO)
            val allowOverride = this.allowOverride
            if (infoEnabled) {
                val start = System.nanoTime()
                container.loadModules(modules, allowOverride, false)
                // Dividing nanoseconds by 1E06 gives fractional milliseconds, e.g. 2,500,000 ns is
                // logged as 2.5 ms.
                val duration = (System.nanoTime() - start) / 1E06
                container.logger.log(
                    LogLevel.INFO,
                    "Started " + container.registry.definitions.size + " definitions in " + duration + " ms"
                )
            } else {
                container.loadModules(modules, allowOverride, false)
            }
        }
        synchronized(GlobalDiContext.lock) {
            val diApplication = DiApplication()
            // The check runs under the lock, so two concurrent starts cannot both register a
            // container.
            if (GlobalDiContext.current != null) {
                throw AlreadyStartedException()
            }
            GlobalDiContext.current = diApplication.container
            appDeclaration(diApplication)
            // Eager instances are built only after every module, including the context module, has
            // been loaded.
            diApplication.container.createEagerInstances()
        }
    }
}
