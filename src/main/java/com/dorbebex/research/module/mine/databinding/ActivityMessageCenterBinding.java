package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.library.widget.permission.NotSupportStepTipView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.refreshlayout.NestedPullToRefreshLayout;

/**
 * binding 布局消息中心
 *
 */
public abstract class ActivityMessageCenterBinding extends ViewDataBinding {
    /**
     * 多列布局
     */
    @NonNull
    public final HwColumnLinearLayout banner;

    /**
     * 多列布局
     */
    @NonNull
    public final HwColumnFrameLayout hwColumnFrameLayout;

    /**
     * 不支持的步骤提示视图
     */
    @NonNull
    public final com.hihonor.library.widget.permission.NotSupportStepTipView notSupportStepTip;

    /**
     * 下拉刷新视图
     */
    @NonNull
    public final NestedPullToRefreshLayout pullToRefreshLayout;

    /**
     * 消息类型列表
     */
    @NonNull
    public final HwRecyclerView rlvMessageType;

    /**
     * Constructor
     *
     * @param component        component
     * @param view             view
     * @param localFieldCount  localFieldCount
     * @param banner           HwColumnLinearLayout
     * @param hwColumnFrameLayout HwColumnFrameLayout
     * @param notSupportStepTip NotSupportStepTipView
     * @param pullToRefreshLayout NestedPullToRefreshLayout
     * @param rlvMessageType  HwRecyclerView
     */
    public ActivityMessageCenterBinding(Object component, View view, int localFieldCount,
            HwColumnLinearLayout banner, HwColumnFrameLayout hwColumnFrameLayout,
            NotSupportStepTipView notSupportStepTip,
            NestedPullToRefreshLayout pullToRefreshLayout, HwRecyclerView rlvMessageType) {
        // The Impl passes 0 observed fields and hands the five views over in a different order
        // from its slots.
        super(component, view, localFieldCount);
        // banner is the root view, slot 0.
        this.banner = banner;
        this.hwColumnFrameLayout = hwColumnFrameLayout;
        // Filled from slot 3 of the mapped views.
        this.notSupportStepTip = notSupportStepTip;
        // Filled from slot 1 of the mapped views.
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.rlvMessageType = rlvMessageType;
    }

    /**
     * bind
     *
     * @param view view
     * @return ActivityMessageCenterBinding
     */
    public static ActivityMessageCenterBinding bind(@NonNull View view) {
        // Routes through the deprecated overload so the layout id and the cast live in one place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view      view
     * @param component component
     * @return ActivityMessageCenterBinding
     */
    @Deprecated
    public static ActivityMessageCenterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view is the root of activity_message_center.
        return (ActivityMessageCenterBinding) bind(component, view, R.layout.activity_message_center);
    }

    /**
     * inflate
     *
     * @param inflater     inflater
     * @param root         root
     * @param attachToRoot attachToRoot
     * @return ActivityMessageCenterBinding
     */
    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, the same one bind(View) uses.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater     inflater
     * @param root         root
     * @param attachToRoot attachToRoot
     * @param component    component
     * @return ActivityMessageCenterBinding
     */
    @Deprecated
    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return (ActivityMessageCenterBinding) inflateInternal(inflater,
                R.layout.activity_message_center, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ActivityMessageCenterBinding
     */
    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned view has no layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater  inflater
     * @param component component
     * @return ActivityMessageCenterBinding
     */
    @Deprecated
    @NonNull
    public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The caller must add the returned root to a container itself.
        return (ActivityMessageCenterBinding) inflateInternal(inflater,
                R.layout.activity_message_center, null, false, component);
    }


}
