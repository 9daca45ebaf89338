/*
 * Tells a page menu which item layout to inflate for device entries. Each inflated view is wrapped
 * in a DeviceFragment.CategoryDeviceItemHolder bound to the activity of the fragment passed in.
 */
package com.hihonor.android.support.ui.fragment;

import android.view.View;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.dorbebex.research.R;

import unnamed.PageMenuHolderFactory;

public final class DeviceHolderFactory implements PageMenuHolderFactory {

    public final DeviceFragment deviceFragment;

    public DeviceHolderFactory(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public final AbstractHolder createHolder(View view) {
        // getActivity() is read on every call, so it is null if the fragment is detached at that
        // moment.
        return new DeviceFragment.CategoryDeviceItemHolder(view, deviceFragment.getActivity());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_item;
    }
}
