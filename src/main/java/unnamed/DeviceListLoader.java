/*
 * Async task that loads the supported-device list. request always clears the content, logs that
 * device info is missing and adds an empty list, so the content ends empty.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.android.support.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表加载；无设备信息时返回空列表
 */
public final class DeviceListLoader extends BaseAsyncTask<SupportDeviceInfo> {

    public DeviceListLoader(Activity activity, @NonNull List<SupportDeviceInfo> content) {
        super(activity, null, content);
    }

    @Override
    public Boolean isSameHash(Integer newHash) {
        // Never reports a matching hash, and updateHash stores nothing.
        return false;
    }

    @Override
    public void updateHash(Integer newHash) {

    }

    @Override
    public void request() {
        // 清空数据源，重新添加
        clearContent();

        int homeFlag = HomeActivity.defaultValue;
        Log.i("HomeActivity_Tag", "DeviceInfo is null.Can't get device list");

        // 设置数据源
        addItemsIntoContent(new ArrayList<>());
    }
}
