/*
 * An activity base that adds a runtime permission flow and a tablet layout step. checkPermission
 * collects not-yet-granted permissions into mRequestList, then either reports success at once or
 * requests them under code 1; checkPermissionCustomized does the same with a caller-chosen code.
 * onRequestPermissionsResult sends code 1 to the grantResults-based success or failed hooks. Every
 * other code goes to handlePermissionRequestResult, which reports the first denial or calls the
 * requestCode-based success hook. onCreate clears the side padding of the getContentViewIds()
 * views on tablets, and setForPad switches the cutout mode for landscape square screens.
 */
package com.hihonor.membercard.ui.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.MemberCardUtils;
import unnamed.DisplayUtils;
import unnamed.McCardLogger;

/**
 * 封装了动态权限获取的Activity，新的Fragment或Activity可以继承此类实现动态权限
 *
 */
public class BaseCheckPermissionActivity extends FragmentActivity {

    /**
     * Shared by checkPermission and checkPermissionCustomized and cleared at the start of each.
     * After a call it holds only the permissions that were not granted, in input order.
     */
    protected List<String> mRequestList = new ArrayList<>();

    private PermissionResultListener permissionResultListener;

    public interface PermissionResultListener {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before FragmentActivity.onCreate. A null or empty id array skips the whole
        // padding step.
        int[] containIds = getContentViewIds();
        if (containIds != null && containIds.length > 0) {
            int hwFlags = 0;
            try {
                // getHwFlags is looked up by reflection. Where Intent has no such method, the
                // exception is only logged and hwFlags stays 0, which counts as the flag being
                // clear.
                Method getHwFlags = Intent.class.getMethod("getHwFlags");
                hwFlags = (int) getHwFlags.invoke(getIntent());
            } catch (Exception e) {
                McCardLogger.logSerializableValue(e);
            }
            // When the bit with value 4 is clear on a tablet, each found view gets left and right
            // padding of 0, with top and bottom kept. Ids that resolve to no view are skipped.
            boolean isNotchActivated = ((hwFlags & 4) != 0);
            if (!isNotchActivated && DisplayUtils.isTablet(this)) {
                for (int id : containIds) {
                    View v = findViewById(id);
                    if (v != null) {
                        v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
                    }
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 自定义实现权限申请
     * @param permissions 需要申请的权限列表
     * @param requestCode 申请权限请求code
     */
    public void requestPermission(List<String> permissions, int requestCode) {
        // A null or empty list sends no request, so no result callback follows.
        if (permissions != null && permissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 自定义申请权限之后返回结果
     * @param permissions 需要申请的权限列表
     * @param requestCode 申请权限请求code
     */
    public void onRequestPermissionSuccess(@NonNull String[] permissions, int requestCode) {
        // The default handler for success reported with a request code, reached from
        // handlePermissionRequestResult and checkPermissionCustomized; it only logs.
        McCardLogger.logSerializable("==onRequestPermissionSuccess===requestCode:" + requestCode);
    }

    /**
     * 自定义实现权限申请
     * @param permissions 需要申请的权限列表
     * @param requestCode 申请权限请求code
     */
    public void requestPermission(@NonNull String[] permissions, int requestCode) {
        // An empty array sends no request and therefore gets no callback.
        if (permissions.length > 0) {
            ActivityCompat
                    .requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * 申请权限成功后返回的结果
     * @param permissions 需要申请的权限列表
     * @param grantResults 申请权限成功后返回的结果列表
     */
    public void onRequestPermissionSuccess(@NonNull String[] permissions,
        @NonNull int[] grantResults) {
    }

    /**
     * 申请权限失败后返回的结果
     * @param permissions 需要申请的权限列表
     * @param grantResults 申请权限后返回的结果列表
     */
    public void onRequestPermissionFailed(@NonNull String[] permissions,
        @NonNull int[] grantResults) {
    }

    /**
     * 权限申请之后返回的结果，系统方法
     * @param requestCode 请求码
     * @param permissions 申请权限的合集
     * @param grantResults 权限申请返回的的合集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the code checkPermission uses, and a checkPermissionCustomized call with code
        // 1 also lands here. An empty grantResults calls neither hook.
        if (requestCode == 1) {  //1 申请权限返回
            if (grantResults.length > 0) { //返回状态大于0
                boolean isSuccess = true;
                // One denial is enough for failure. For [GRANTED, DENIED] the loop breaks at the
                // second entry, and onRequestPermissionFailed receives the full arrays.
                for (int grantResult : grantResults) { //遍历权限状态
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {  //如果有状态不是OK的
                        isSuccess = false;
                        break;
                    }
                }
                if (isSuccess) {  //如果权限状态都是OK,则抛出成功
                    onRequestPermissionSuccess(permissions, grantResults);
                } else {  //其他抛出失败
                    onRequestPermissionFailed(permissions, grantResults);
                }
            }
        } else {
            handlePermissionRequestResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 根据用户选择的结果回调
     */
    private void handlePermissionRequestResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // Only the first denied permission is reported, then the method returns. A true rationale
        // flag is only logged. A false flag after a denial usually means the user chose not to be
        // asked again, and it calls onUserForbidPermissionHint. For [GRANTED, DENIED], index 0 is
        // skipped and index 1 decides.
        for (int i = 0; i < grantResults.length; i++) {
            boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (flag) {
                McCardLogger.logSerializable("request permission is forbid:" + permissions[i]);
            } else {
                onUserForbidPermissionHint(permissions[i], requestCode);
            }
            return;
        }
        // This is reached when every result is granted. An empty grantResults reports nothing.
        if (grantResults.length > 0) {
            onRequestPermissionSuccess(permissions, requestCode);
        }
    }

    /**
     * 用户禁止访问系统导致的权限问题回调
     * @param permission 用户禁止的权限
     */
    public void onUserForbidPermissionHint(String permission, int requestCode) {
        // The default only logs; a subclass can override it to tell the user how to grant the
        // permission.
        McCardLogger.logSerializable(
            "==onUserForbidPermissionHint====" + "permission:" + permission + " requestCode:"
                + requestCode);
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions 需要判断的权限集
     */
    public void checkPermission(@NonNull String[] permissions) {
        McCardLogger.logSerializable("checkPermission start");
        // Clearing first keeps denials from an earlier call out of this request.
        mRequestList.clear();
        // results mirrors permissions index for index with each checkSelfPermission value, so the
        // success hook gets arrays shaped like the system callback's.
        int[] results = new int[permissions.length];
        if (permissions.length > 0) {
            int index = 0;
            for (String permission : permissions) {
                //将需要申请的权限添加到 mRequestList 中
                int result = ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mRequestList.add(permission);
                }
                results[index++] = result;
            }
        } else {
            for (int j = 0; j < permissions.length; j++) {
                results[j] = PackageManager.PERMISSION_GRANTED;
            }
        }
        // If MemberCardUtils.isEmpty reports no denied permissions, the success hook receives the
        // checked arrays. Otherwise only the denied subset is requested under code 1, and the
        // answer arrives in onRequestPermissionsResult.
        if (MemberCardUtils.isEmpty(mRequestList)) {
            // 所有的权限都授予了
            this.onRequestPermissionSuccess(permissions, results);
        } else {
            // 申请权限
            requestPermission(mRequestList, 1);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions 需要申请权限的权限集
     * @param requestCode 请求码
     * @param listener 回调
     */
    public void checkPermissionCustomized(@NonNull String[] permissions, int requestCode,
        PermissionResultListener listener) {
        // This works like checkPermission, but success is reported through the requestCode
        // overload and the request uses the caller's code. The answer therefore goes to
        // handlePermissionRequestResult unless that code is 1.
        mRequestList.clear();
        int[] results = new int[permissions.length];
        if (permissions.length > 0) {
            int index = 0;
            for (String permission : permissions) {
                //将需要申请的权限添加到 mRequestList 中
                int result = ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mRequestList.add(permission);
                }
                results[index++] = result;
            }
        } else {
            for (int j = 0; j < permissions.length; j++) {
                results[j] = PackageManager.PERMISSION_GRANTED;
            }
        }
        if (MemberCardUtils.isEmpty(mRequestList)) {
            // 所有的权限都授予了
            this.onRequestPermissionSuccess(permissions, requestCode);
        } else {
            // 申请权限
            requestPermission(mRequestList, requestCode);
        }
    }

    /**
     * 检测权限是否申请了
     *
     * @param permissions 权限集
     * @return true：都申请了
     */
    public boolean checkPermissionsState(@NonNull String[] permissions) {
        // Returns true only when every permission is granted, stopping at the first one that is
        // not. An empty array yields false.
        if (permissions.length > 0) {
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(this.getApplicationContext(),
                    permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return permissions.length > 0;
        }
    }

    /**
     * These ids get the tablet padding step in onCreate and are passed to the insets or padding
     * setup in BaseActivity.onCreate. Overriding with an empty array disables the padding step
     * here.
     */
    public int[] getContentViewIds() {
        return new int[]{android.R.id.content};
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 配置平板在最新缩放逻辑下，应该做的适配工作
     */
    public void setForPad() {

        McCardLogger.logSerializable("get in setForPad");

        // 判断是否为当前Activity是否是横屏
        boolean isCurrentOrientationLandscape = this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        boolean isSquareScreenNotHwMutiWindow = DisplayUtils.isSquareScreen(this) && !
                DisplayUtils.isMagicWindow(this);
        if (isCurrentOrientationLandscape && isSquareScreenNotHwMutiWindow) {
            McCardLogger.logSerializable("should set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//刘海屏手机设置模式，让刘海部分能使用
            this.getWindow().setAttributes(lp);
        }
    }

    public void setActionBartTheme(int colorId) {
        // The platform action bar is found by resource name. When it is missing, neither the bar
        // background nor the status bar color changes. colorId is used as both a drawable and a
        // color, so it must resolve as both.
        int actionBar = Resources.getSystem().getIdentifier("action_bar", "id", "android");
        View view = findViewById(actionBar);
        if (view != null) {
            view.setBackground(getDrawable(colorId));
            getWindow().setStatusBarColor(getResources().getColor(colorId, null));
        }
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
    }

}
