package unnamed

/**
 * The route table that the router's generated group, provider and interceptor classes held: one
 * line per route, module service and interceptor. Targets are named by class, so a route whose
 * class is not in the build is reported lost rather than breaking the table.
 */
object RouteTable {
    private const val APP = "com.dorbebex.research"
    private const val MINE = "$APP.module.mine.mainmodule.view"

    fun loadInto(routes: MutableMap<String, RouteMeta>, interceptors: MutableMap<Int, String>) {
        fun activity(path: String, className: String, extra: Int = 0) {
            routes[path] = RouteMeta(path, className, RouteType.ACTIVITY, extra)
        }
        fun fragment(path: String, className: String) {
            routes[path] = RouteMeta(path, className, RouteType.FRAGMENT)
        }
        fun service(path: String, className: String) {
            routes[path] = RouteMeta(path, className, RouteType.PROVIDER)
        }

        // The router's own services.
        service("/arouter/service/interceptor", "unnamed.InterceptorServiceImpl")
        service("/arouter/service/autowired", "unnamed.AutowiredService")
        service("/arouter/service/serialization", "unnamed.JsonSerializationService")

        // Interceptors by priority: a lower number runs first.
        interceptors[1] = "unnamed.LoginInterceptor"
        interceptors[2] = "unnamed.RnContainerCheckInterceptor"

        // app
        activity("/app/activity_main", "$APP.main.MainActivity")
        activity("/app/activity_splash", "$APP.startup.activity.ResearchSplashActivity")
        activity("/app/activity_privacy_statement", "$APP.privacy.display.view.PrivacyStatementActivity")

        // main-screen tabs
        fragment("/home/home_tab_fragment", "$APP.module.home.display.view.HomeTabFragment")
        fragment("/discover/discover_tab_fragment", "$APP.module.discover.DiscoverTabFragment")
        fragment("/device/device_tab_fragment", "$APP.module.device.display.view.DeviceTabFragment")
        fragment("/mine/mine_tab_fragment", "$MINE.MineTabFragment")

        // discover and device
        activity("/discover/articles_field", "$APP.module.discover.view.ArticlesFieldActivity")
        activity("/device/device_product_detail_activity", "$APP.module.device.display.view.DevProductDetailActivity")
        activity("/device/device_detail_project", "$APP.module.device.display.view.DeviceProjectActivity")

        // mine
        activity("/mine/activity_setting", "$MINE.SettingActivity")
        activity("/mine/activity_privacy", "$MINE.PrivacyActivity")
        activity("/mine/activity_about", "$MINE.AboutActivity")
        activity("/mine/activity_auth_return_visits", "$MINE.AuthReturnVisitsActivity")
        activity("/mine/activity_setting_expand_business", "$MINE.SettingExpandBusinessActivity")
        activity("/mine/activity_recommend_to_friend", "$MINE.RecommendToFriendActivity")
        activity("/mine/activity_share_preview_common", "$MINE.SharePreviewCommonActivity")
        // opened by React Native pages through HnRouterModule.deeplinkToNativePage
        activity("/mine/activity_share_qr_code", "$MINE.ShareQRCodeActivity")
        activity("/mine/activity_add_member_by_scanning_qr_code", "$MINE.AddMemberByScanningQRCodeActivity")
        activity("/mine/activity_weekly_report_share_preview", "$APP.module.mine.submodule.weeklyreportshare.activity.WeeklyReportSharePreviewActivity")
        activity("/mine/activity_customization", "$APP.module.mine.custom.activity.CustomizationActivity")
        activity("/mine/activityMessageCenter", "$MINE.MsgCenterActivity")
        activity("/mine/activity_mine_msg_list", "$MINE.MsgListActivity")
        activity("/mine/activityMessageJump", "$APP.module.mine.submodule.messagecenter.view.MessageJumpActivity")
        activity("/mine/activityMessageRecords", "$APP.module.mine.submodule.messagecenter.view.MessageRecordsActivity")
        activity("/mine/app_upgrade", "$APP.module.mine.submodule.upgrade.view.AppUpgradeActivity")

        // web and React Native containers
        activity("/web_module/web_simple_activity", "$APP.module.web.webbridge.HnSimpleWebActivity")
        activity("/rn_container_module/rn_container_activity", "$APP.module.rn.container.HnReactActivity")
        activity("/rn_container_module/rn_container_check_activity", "$APP.module.rn.container.plugin.view.RnContainerCheckActivity")

        // module services
        service("/web_module/module_service", "unnamed.WhiteUrlManager")
        service("/home/module_service", "unnamed.HomeModuleServiceImpl")
        service("/mine/module_service", "unnamed.MineModuleServiceImpl")
        service("/device/module_service", "unnamed.DeviceModuleService")
        service("/discover/module_service", "unnamed.DiscoverModuleInit")
        service("/rn_module/module_service", "unnamed.RnService")
        service("/rn_container_module/container_service", "unnamed.HnRnContainerService")
    }
}
