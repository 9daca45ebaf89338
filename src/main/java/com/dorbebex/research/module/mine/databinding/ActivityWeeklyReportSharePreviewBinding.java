/*
 * Exposes the views of the activity_weekly_report_share_preview layout, two of them wrapped in the
 * bindings of included layouts, and creates instances through the data binding library. Overloads
 * without a component fetch DataBindingUtil's default component and delegate to deprecated twins.
 * Those twins pass the layout resource to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * and cast the result. The concrete subclass assigns every field once in the constructor.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.scrollview.HealthScrollView;
import com.dorbebex.research.library.widget.shareview.ShareView;

/**
 * Callers hold this type, while the instance actually returned is the subclass the library maps to
 * this layout resource.
 */
public abstract class ActivityWeeklyReportSharePreviewBinding extends ViewDataBinding {
    /**
     * A binding for an included layout rather than a plain view, so its views are reached through
     * that binding's own fields.
     */
    @NonNull
    public final CommonEmptyLayoutBinding noDataView;
    /**
     * Like noDataView, this is a nested binding for an included layout.
     */
    @NonNull
    public final LayoutCommonNoNetSettingBinding noNetworkView;
    @NonNull
    public final HealthScrollView scrollView;
    @NonNull
    public final HwCardView shareCard;
    @NonNull
    public final AppCompatImageView shareContent;
    @NonNull
    public final ShareView shareRv;

    /**
     * The int goes to ViewDataBinding as the number of observed local fields; the subclass passes
     * 0.
     */
    public ActivityWeeklyReportSharePreviewBinding(Object o, View view, int i, CommonEmptyLayoutBinding commonEmptyLayoutBinding, LayoutCommonNoNetSettingBinding layoutCommonNoNetSettingBinding, HealthScrollView healthScrollView, HwCardView hwCardView, AppCompatImageView appCompatImageView, ShareView shareView) {
        super(o, view, i);
        this.noDataView = commonEmptyLayoutBinding;
        this.noNetworkView = layoutCommonNoNetSettingBinding;
        this.scrollView = healthScrollView;
        this.shareCard = hwCardView;
        this.shareContent = appCompatImageView;
        this.shareRv = shareView;
    }

    /**
     * z decides whether the inflated root is attached to viewGroup; delegation only adds the
     * default component.
     */
    @NonNull
    public static ActivityWeeklyReportSharePreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal chooses the binding class from the layout id, so this cast is valid only
     * while that layout maps to this type.
     */
    @Deprecated
    @NonNull
    public static ActivityWeeklyReportSharePreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityWeeklyReportSharePreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_weekly_report_share_preview, viewGroup, z, obj);
    }

    /**
     * Detached inflation: the chain ends with a null parent and false, so the caller attaches
     * getRoot() itself.
     */
    @NonNull
    public static ActivityWeeklyReportSharePreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWeeklyReportSharePreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityWeeklyReportSharePreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_weekly_report_share_preview, null, false, obj);
    }

    /**
     * For a view already inflated from this layout, such as an activity's content view.
     */
    public static ActivityWeeklyReportSharePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWeeklyReportSharePreviewBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityWeeklyReportSharePreviewBinding) ViewDataBinding.bind(obj, view, R.layout.activity_weekly_report_share_preview);
    }
}
