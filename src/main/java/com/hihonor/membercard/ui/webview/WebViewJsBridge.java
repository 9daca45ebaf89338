/*
 * Exposes native operations to page JavaScript through @JavascriptInterface methods and reaches
 * the hosting McCommonWebActivity through a weak reference, so the bridge does not keep the
 * activity alive. The serial-number, site-info, login-info, dial, new-page and activity-info calls
 * first check isCurrentUrlAllowed, which requires the activity's loadURL to be in WebWhiteList,
 * and many calls also return early when the activity is gone, finishing or destroyed. Some calls
 * only set flags (refresh, title) that the activity reads later. Window and navigation work runs
 * inline on the main thread and is otherwise posted to the activity's mHandler. Several methods
 * are stubs that return an empty string, null or nothing.
 */
package com.hihonor.membercard.ui.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.hihonor.membercard.McSingle;

import java.lang.ref.WeakReference;

import unnamed.ArrayUtil;
import unnamed.DeepLinkHelper;
import unnamed.MemberCardUtils;
import unnamed.McCardLogger;
import unnamed.MemberInfoUtil;
import unnamed.LocationPermissions;
import unnamed.ViewPostRunnable;
import unnamed.WebBridgeTask;
import unnamed.WebWhiteList;

/**
 * H5 与 native 交互的JavaScript 接口
 *
 */
public final class WebViewJsBridge {

    /**
     * Weak so that the bridge does not stop the activity from being collected; every getActivity()
     * result may be null.
     */
    private final WeakReference<McCommonWebActivity> activityRef;

    /**
     * 构造函数
     *
     * @param activity 公共web界面
     */
    public WebViewJsBridge(McCommonWebActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * js调用此方法，可以用来当前页面刷新，一些特殊需求处理
     *
     * @param b 是否依赖原有当前页面是否显示以及状态
     */
    @JavascriptInterface
    public void setRefreshPage(boolean b) {
        McCardLogger.logSerializable("setRefreshPage:" + b);
        McCommonWebActivity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Only stores the flag; McCommonWebMemberGroupAcitivity.jump reads and clears it on the
        // next jump URL.
        activity.isIsCurrentPageRefresh = b;
    }

    /**
     * js界面刷新调用此方法
     *
     * @param value true：当前页面发生刷新；false：未刷新数据；
     */
    @JavascriptInterface
    public void setIsRefreshData(boolean value) {
        McCardLogger.logSerializable("setIsRefreshData:" + value);
        McCommonWebActivity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Read and cleared in McCommonWebMemberGroupAcitivity.onResume, which then reloads the
        // WebView once.
        activity.isIsRefreshData = value;
    }

    /**
     * 获取活动信息
     */
    @JavascriptInterface
    public String getReserveActivityInfo() {
        // Every path returns an empty string; the checks only decide which early return is taken.
        if (!isCurrentUrlAllowed()) {
            return "";
        }
        McCommonWebActivity activity = getActivity();
        if (null == activity) {
            return "";
        }
        return "";
    }

    /**
     * 当前加载地址是否在白名单内
     *
     * @return boolean
     */
    public final boolean isCurrentUrlAllowed() {
        if (null == getActivity()) {
            return false;
        }
        // Looks for the activity's loadURL in the whitelist array through ArrayUtil.contains; a
        // missing activity counts as not allowed.
        return ArrayUtil.contains(getActivity().loadURL, WebWhiteList.getWhiteListArray());
    }

    /**
     * js调用此方法设置默认颜色是否可见，当前不做处理
     *
     * @param b true：显示；false：不显示
     */
    @JavascriptInterface
    public void setShowDefaultColorVisble(boolean b) {
    }

    /**
     * js调用此方法，可以利用原生能打开新的webactivity，然后可以来加载网页内容，以你的web url为操作
     *
     * @param url 内容页地址
     */
    @JavascriptInterface
    public void openNewWebActivity(final String url) {
        McCardLogger.logSerializable("openNewWebActivity");
        if (!isCurrentUrlAllowed()) {
            return;
        }
        final BaseWebActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // JavaScript interface calls normally arrive on a WebView background thread, so the page
        // is opened inline only on the main thread and is otherwise posted to the activity's
        // handler as WebBridgeTask with code 0.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            McCommonWebActivity mWebActivity = getActivity();
            // An empty URL is ignored on the main-thread path.
            if (null != mWebActivity && !TextUtils.isEmpty(url)) {
                DeepLinkHelper.INSTANCE.openGrowthUrl(mWebActivity, url);
            }
        } else {
            activity.mHandler.post(new WebBridgeTask(0, this, url));
        }
    }

    /**
     * 当前仅记录日志
     *
     * @param url 内容页地址
     */
    @JavascriptInterface
    public void openWithMyhonor(final String url) {
        McCardLogger.logSerializable("openWithMyhonor");
        // The activity is fetched but not used, so this call only logs.
        getActivity();
    }

    /**
     * 根据不同的 外链 打开模块
     *
     * @param index 模块 id
     * @return boolean
     */
    @JavascriptInterface
    public boolean jumpOtherModule(int index) {
        McCardLogger.logSerializable("jumpOtherModule:" + index);
        McCommonWebActivity activity = getActivity();
        if (null != activity) {
            // Returns true even when the activity is gone and nothing was opened.
            McCommonWebActivity.jumpOtherModule(activity, index);
        }
        return true;
    }

    /**
     * js修改标题
     * 用于js设置页面的标题，原生则不设置
     *
     * @param title 页面标题
     */
    @JavascriptInterface
    public void setTitle(String title) {
        McCardLogger.logSerializable("setTitle");
        if (null == getActivity()) {
            return;
        }
        // The title argument is not applied; only isUpdateTitle is set on the activity.
        getActivity().isUpdateTitle = true;
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close() {
        McCardLogger.logMessage("close()");
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.finish();
    }

    /**
     * 拨号跳转
     *
     * @param serviceCenterPhone 服务中心手机号码
     */
    @JavascriptInterface
    public void jumpDial(String serviceCenterPhone) {
        if (!isCurrentUrlAllowed()) {
            return;
        }
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call; any
        // exception, such as having no dialer app, is logged and swallowed.
        Intent dialIntent = new Intent();
        try {
            dialIntent.setData(Uri.parse("tel:" + serviceCenterPhone));
            dialIntent.setAction(Intent.ACTION_DIAL); // 拉起拨号界面
            activity.startActivity(dialIntent);
        } catch (Exception e) {
            McCardLogger.logSerializableValue(e);
        }
    }

    /**
     * h5返回页面时调用，当前不做处理
     */
    @JavascriptInterface
    public void backToRetailStorePage(String type) {
    }

    /**
     * h5返回页面时调用，当前不做处理
     */
    @JavascriptInterface
    public void backToRetailStoresPage() {
    }

    /**
     * 服务进度页面入口，当前仅校验地址
     *
     */
    @JavascriptInterface
    public void jumpServiceProgress() {
        // Nothing follows the check, so allowed and disallowed URLs end the same way.
        if (!isCurrentUrlAllowed()) {
            return;
        }
    }

    @JavascriptInterface
    public void jumpServiceProgressNoFilter() {
        if (!isCurrentUrlAllowed()) {
            return;
        }
    }

    /**
     * 供h5调用的空实现
     */
    @JavascriptInterface
    public void getServiceToken() {
    }

    /**
     * 供h5调用，返回空字符串
     */
    @JavascriptInterface
    public String getCustomerGuid() {
        return "";
    }

    /**
     * 获取订购提示信息
     *
     */
    @JavascriptInterface
    public String getOrderGuideInfo() {
        if (!isCurrentUrlAllowed()) {
            return "";
        }
        return "";
    }

    /**
     * 获取站点信息
     */
    @JavascriptInterface
    public String getSiteInfo() {
        McCardLogger.logMessage("getSiteInfo()");
        if (!isCurrentUrlAllowed()) {
            return "";
        }
        McCommonWebActivity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }
        // Site info comes from the activity only after both the URL check and the lifecycle check
        // pass.
        return activity.getSiteInfo();
    }

    /**
     * 沉浸式状态栏
     */
    @JavascriptInterface
    public void immersiveStatusBar() {
        McCardLogger.logSerializable("immersiveStatusBar");
        if (null == getActivity()) {
            return;
        }
        getActivity().immersiveStatusBar();

    }

    /**
     * 隐私权限是否同意
     */
    @JavascriptInterface
    public int getPrivacyPermissionsState() {
        // isAlways ends true only if a rationale should be shown for every location permission:
        // the loop breaks at the first one that doesn't, and an empty list or a missing activity
        // leaves it false. Example: rationale true, then false, gives false.
        Application application = McSingle.getApplication();
        String[] permissions = LocationPermissions.permissions;
        boolean isAllowed = LocationPermissions.hasPermissions(application, permissions);
        boolean isAlways = false;
        Activity activity = getActivity();
        if (null != activity) {
            for (String string : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, string)) {
                    isAlways = true;
                } else {
                    isAlways = false;
                    break;
                }
            }
        }
        return getPermissionsState(isAllowed, isAlways);
    }

    /**
     * 获取权限状态：1 已授权；0 可再次申请；-1 其他
     */
    private int getPermissionsState(boolean isAllowed, boolean isAlways) {
        // A granted permission takes priority over the rationale result: granted gives 1, not
        // granted but rationale shown for all gives 0, and anything else gives -1.
        if (isAllowed) {
            return 1;
        } else if (isAlways) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 开启定位
     */
    @JavascriptInterface
    public void openLocation() {
        McCardLogger.logSerializable("openLocation start");
        McCommonWebActivity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Passes the permission request to the activity, using the same permission list as the
        // state checks.
        activity.checkPermission(LocationPermissions.permissions);
    }

    /**
     * 判断位置信息是否打开
     */
    @JavascriptInterface
    public boolean checkLocationState() {
        McCardLogger.logSerializable("checkLocationState start");
        McCommonWebActivity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // True only when system location is on and the activity reports the location permissions
        // as granted.
        return MemberInfoUtil.isLocationEnabled(activity)&& activity.checkPermissionsState(LocationPermissions.permissions);
    }

    /**
     * 是否支持定位功能
     */
    @JavascriptInterface
    public boolean isSupportLocation() {
        McCardLogger.logSerializable("isSupportLocation start");
        // Answers from the app config alone, with no activity or whitelist check.
        return McSingle.config.getEnableLocation();
    }

    /**
     * 开始获取当前经纬度
     */
    @JavascriptInterface
    public void startLocation(boolean isGeoInfo) {
        McCardLogger.logWithArgs("startLocation needGeoInfo:%s", isGeoInfo);
        McCommonWebActivity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.startLocation(isGeoInfo);
    }

    /**
     * 获取绑定设备的SN
     *
     * @return 设备SN，不允许时返回空字符串
     */
    @JavascriptInterface
    public String getBindDeviceSN() {
        McCardLogger.logSerializable("getBindDeviceSN");
        if (!isCurrentUrlAllowed()) {
            return "";
        }
        McCommonWebActivity activity = getActivity();
        // Also requires the activity's mUrl to be whitelisted, on top of the loadURL check above.
        if (null != activity && !WebWhiteList.isInWhiteList(activity.mUrl)) {
            return "";
        }
        McCardLogger.logMessage("getBindDeviceSN()");
        if (activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }
        return activity.getBindDeviceSn(activity);
    }

    /**
     * 获取设备SN
     */
    @JavascriptInterface
    public String getDeviceSN() {
        McCardLogger.logSerializable("getDeviceSN");
        if (!isCurrentUrlAllowed()) {
            return "";
        }
        // Both loadURL and mUrl must pass the whitelist before the serial number is read.
        if (null != getActivity() && !WebWhiteList.isInWhiteList(getActivity().mUrl)) {
            return "";
        }
        return MemberCardUtils.serialNumber();
    }
    /**
     * 获取日期+时间，当前未实现，返回null
     * @param param 时间格式
     */
    @JavascriptInterface
    public String getDataTime(String param) {
        return null;
    }
    /**
     * 默认日期格式，当前未实现，返回null
     * @param param 默认日期格式
     */
    @JavascriptInterface
    public String dateFormatDefault(String param) {
        return null;
    }
    /**
     * 调用禁止截屏接口
     *
     */
    @JavascriptInterface
    public void disableScreenshot() {
        McCardLogger.logSerializable("disableScreenshot");
        McCommonWebActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // FLAG_SECURE blocks screenshots and screen recording of the window. The flag is changed
        // inline only on the main thread; from other threads ViewPostRunnable is posted with code
        // 2.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.mHandler.post(
                    new ViewPostRunnable(activity, 2));
        }
    }

    /**
     * 恢复可以截屏
     *
     */
    @JavascriptInterface
    public void enableScreenshot() {
        McCardLogger.logSerializable("enableScreenshot");
        McCommonWebActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            // Same threading rule as disableScreenshot, except the posted runnable gets code 3.
            activity.mHandler.post(
                    new ViewPostRunnable(activity, 3));
        }
    }

    /**
     * 获取外部信息
     *
     * @param param 对外接口的key
     * @return 当前返回空字符串
     */
    @JavascriptInterface
    public String getExternalInfo(String param) {
        McCardLogger.logSerializable("getExternalInfo:" + param);
        if (!isCurrentUrlAllowed()) {
            return "";
        }
        // The activity is fetched but not used; an allowed URL still gets an empty string.
        getActivity();
        return "";
    }

    @Nullable
    public final McCommonWebActivity getActivity() {

        // Returns null once the activity has been collected.
        return activityRef.get();
    }

    /**
     * 获取webview中登录信息
     */
    @JavascriptInterface
    public void getLoginInfo() {
        if (!isCurrentUrlAllowed()) {
            return;
        }
        McCardLogger.logSerializable("====getLoginInfo===============");
        // Unlike most methods, no null or lifecycle check comes before this call, so the activity
        // is passed as it is, possibly null, with false as the second argument.
        McCommonWebActivity.loginInfo(getActivity(),false);
    }
}
