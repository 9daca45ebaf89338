package unnamed

/**
 * Hands the module services to callers: each name is the service of one module, looked up in the
 * router by its interface; null while that module's service is not in the build.
 */
object AppServiceHolder {
    /** The device module's service. */
    @JvmStatic
    val mAppServiceA: ServiceModule? get() = Router.getService(ServiceModule::class.java)

    /** The React Native module's service. */
    @JvmStatic
    val mAppServiceC: ModuleService? get() = Router.getService(ModuleService::class.java)

    /** The discover module's lifecycle hooks. */
    @JvmStatic
    val moduleLifecycle: ModuleLifecycle? get() = Router.getService(ModuleLifecycle::class.java)

    /** The home module's service (the main pop-up sequence). */
    @JvmStatic
    val dialogController: DialogCallback2? get() = Router.getService(DialogCallback2::class.java)

    @JvmStatic
    val mainTaskService: DialogCallback2? get() = dialogController

    @JvmStatic
    val webRouter: WebRouter? get() = Router.getService(WebRouter::class.java)

    /** The mine module's service: app upgrade, privacy sign, messages and the tab badges. */
    @JvmStatic
    val mAppService: UpgradeTipsController? get() = Router.getService(UpgradeTipsController::class.java)
}

/** The same module services under the names the dialogs, pop-up tasks and privacy-sign code use. */
object ChildDialogHolder {
    @JvmStatic
    val webRouter: WebRouter? get() = AppServiceHolder.webRouter

    /** The home module's service, which hands the main pop-up queue its next task. */
    @JvmStatic
    val dialogCallback: DialogCallback2? get() = AppServiceHolder.dialogController

    @get:JvmName("callbackValue")
    val callback: DialogCallback2? get() = dialogCallback

    @JvmStatic
    fun getCallback(): DialogCallback2? = dialogCallback

    @JvmStatic
    val dismissListener: DialogCallback2? get() = dialogCallback

    @JvmStatic
    val childOnDismissCallback: DialogCallback2? get() = dialogCallback

    /** The React Native module's service, which takes the API host with the GRS URLs. */
    @JvmStatic
    val current: ModuleService? get() = AppServiceHolder.mAppServiceC

    /** The React Native container's service, which keeps the registered plugins. */
    @JvmStatic
    val rnRegistry: StateListenable? get() = Router.getService(StateListenable::class.java)

    @JvmStatic
    val signObserver: DialogCallback2? get() = dialogCallback

    @JvmStatic
    val statusObserver: ServiceModule? get() = AppServiceHolder.mAppServiceA

    @JvmStatic
    val pageObserver: ModuleLifecycle? get() = AppServiceHolder.moduleLifecycle

    /** The mine module's service under the names the upgrade, message and privacy-sign callers use. */
    @JvmStatic
    val dialogObserver: UpgradeTipsController? get() = AppServiceHolder.mAppService

    @JvmStatic
    val upgradeTipsController: UpgradeTipsController? get() = AppServiceHolder.mAppService

    @JvmStatic
    val appUpgradeDialog: UpgradeTipsController? get() = AppServiceHolder.mAppService

    @JvmStatic
    val tipsController: UpgradeTipsController? get() = AppServiceHolder.mAppService

    @JvmStatic
    val instance: UpgradeTipsController? get() = AppServiceHolder.mAppService
}
