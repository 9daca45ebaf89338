package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of activity_setting: the settings page. */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView about;
    @NonNull
    public final com.dorbebex.research.module.mine.databinding.ItemAuthorizedByRelativesBinding authorizedByFriendsRelatives;
    @NonNull
    public final com.dorbebex.research.module.mine.databinding.CardItemSinglelineRightArrowNobgBinding checkForUpdates;
    @NonNull
    public final com.dorbebex.research.library.widget.FitInsetConstraintLayout hnBlurPattern;
    @NonNull
    public final com.dorbebex.research.module.mine.databinding.ItemTitleBinding otherTitle;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView personalCollectionList;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView personalSharingList;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView privacyManager;
    @NonNull
    public final com.hihonor.uikit.hwcardview.widget.HwCardView settingContent;
    @NonNull
    public final com.dorbebex.research.module.mine.databinding.ItemTitleBinding switchTitle;

    protected ActivitySettingBinding(Object bindingComponent, View root, int localFieldCount, com.hihonor.uikit.hwtextview.widget.HwTextView about, com.dorbebex.research.module.mine.databinding.ItemAuthorizedByRelativesBinding authorizedByFriendsRelatives, com.dorbebex.research.module.mine.databinding.CardItemSinglelineRightArrowNobgBinding checkForUpdates, com.dorbebex.research.library.widget.FitInsetConstraintLayout hnBlurPattern, com.dorbebex.research.module.mine.databinding.ItemTitleBinding otherTitle, com.hihonor.uikit.hwtextview.widget.HwTextView personalCollectionList, com.hihonor.uikit.hwtextview.widget.HwTextView personalSharingList, com.hihonor.uikit.hwtextview.widget.HwTextView privacyManager, com.hihonor.uikit.hwcardview.widget.HwCardView settingContent, com.dorbebex.research.module.mine.databinding.ItemTitleBinding switchTitle) {
        super(bindingComponent, root, localFieldCount);
        this.about = about;
        this.authorizedByFriendsRelatives = authorizedByFriendsRelatives;
        this.checkForUpdates = checkForUpdates;
        this.hnBlurPattern = hnBlurPattern;
        this.otherTitle = otherTitle;
        this.personalCollectionList = personalCollectionList;
        this.personalSharingList = personalSharingList;
        this.privacyManager = privacyManager;
        this.settingContent = settingContent;
        this.switchTitle = switchTitle;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding bind(@NonNull View view) {
        return (ActivitySettingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting);
    }
}
