package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of activity_privacy: privacy management. */
public abstract class ActivityPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView authReturnContent;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView expandContent;
    @NonNull
    public final com.dorbebex.research.module.mine.databinding.ItemTitleBinding otherTitle;
    @NonNull
    public final com.dorbebex.research.module.mine.databinding.ItemTitleBinding returnSwitchTitle;

    protected ActivityPrivacyBinding(Object bindingComponent, View root, int localFieldCount, com.hihonor.uikit.hwtextview.widget.HwTextView authReturnContent, com.hihonor.uikit.hwtextview.widget.HwTextView expandContent, com.dorbebex.research.module.mine.databinding.ItemTitleBinding otherTitle, com.dorbebex.research.module.mine.databinding.ItemTitleBinding returnSwitchTitle) {
        super(bindingComponent, root, localFieldCount);
        this.authReturnContent = authReturnContent;
        this.expandContent = expandContent;
        this.otherTitle = otherTitle;
        this.returnSwitchTitle = returnSwitchTitle;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPrivacyBinding bind(@NonNull View view) {
        return (ActivityPrivacyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_privacy);
    }
}
