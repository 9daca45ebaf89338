/*
 * Declares the view references and the bound isAgreement value for the expand-business settings
 * layout, plus factories that inflate or bind that layout. Callers obtain an instance through
 * inflate or bind, which resolve to the concrete subclass, then call setIsAgreement to drive the
 * layout. The stored value is read back through getIsAgreement.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.fitinset.FitInsetRecyclerView;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

public abstract class ActivitySettingExpandBusinessBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView expandBusinessContent;
    @NonNull
    public final AppCompatImageView expandBusinessIcon;
    @NonNull
    public final HwTextView expandBusinessTitle;
    @NonNull
    public final FitInsetConstraintLayout hnBlurPattern;
    @NonNull
    public final HealthNestedScrollView rootContainer;
    @NonNull
    public final FitInsetRecyclerView rvExpandBusiness;
    /**
     * Last value passed to setIsAgreement; it is null until set.
     */
    @Bindable
    protected Boolean mIsAgreement;
    /**
     * The local field count and the six views come from the subclass constructor, which has
     * already located them in the inflated tree.
     */
    public ActivitySettingExpandBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HwTextView expandBusinessContent, AppCompatImageView expandBusinessIcon, HwTextView expandBusinessTitle,
            FitInsetConstraintLayout hnBlurPattern, HealthNestedScrollView rootContainer,
            FitInsetRecyclerView rvExpandBusiness) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandBusinessContent = expandBusinessContent;
        this.expandBusinessIcon = expandBusinessIcon;
        this.expandBusinessTitle = expandBusinessTitle;
        this.hnBlurPattern = hnBlurPattern;
        this.rootContainer = rootContainer;
        this.rvExpandBusiness = rvExpandBusiness;
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the new view is added to
     * root or only takes its layout params from it.
     */
    @NonNull
    public static ActivitySettingExpandBusinessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingExpandBusinessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingExpandBusinessBinding>inflateInternal(inflater, R.layout.activity_setting_expand_business, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivitySettingExpandBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingExpandBusinessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingExpandBusinessBinding>inflateInternal(inflater, R.layout.activity_setting_expand_business, null, false, component);
    }

    /**
     * Binds a view that was already inflated from activity_setting_expand_business; the cast
     * assumes the view came from that layout.
     */
    public static ActivitySettingExpandBusinessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingExpandBusinessBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySettingExpandBusinessBinding)bind(component, view, R.layout.activity_setting_expand_business);
    }

    /**
     * Implemented by the subclass, which stores the flag and schedules the visibility update.
     */
    public abstract void setIsAgreement(@Nullable Boolean isAgreement);

    @Nullable
    public Boolean getIsAgreement() {
        return mIsAgreement;
    }
}
