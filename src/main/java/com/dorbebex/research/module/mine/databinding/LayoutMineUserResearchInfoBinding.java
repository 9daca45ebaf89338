package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/** Binding of layout_mine_user_research_info: three figures with their captions. */
public abstract class LayoutMineUserResearchInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llSecond;
    @NonNull
    public final android.widget.LinearLayout llThird;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvFirst;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvFirstDesc;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvSecond;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvSecondDesc;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvThird;
    @NonNull
    public final com.hihonor.uikit.hwtextview.widget.HwTextView tvThirdDesc;

    protected LayoutMineUserResearchInfoBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout llSecond, android.widget.LinearLayout llThird, com.hihonor.uikit.hwtextview.widget.HwTextView tvFirst, com.hihonor.uikit.hwtextview.widget.HwTextView tvFirstDesc, com.hihonor.uikit.hwtextview.widget.HwTextView tvSecond, com.hihonor.uikit.hwtextview.widget.HwTextView tvSecondDesc, com.hihonor.uikit.hwtextview.widget.HwTextView tvThird, com.hihonor.uikit.hwtextview.widget.HwTextView tvThirdDesc) {
        super(bindingComponent, root, localFieldCount);
        this.llSecond = llSecond;
        this.llThird = llThird;
        this.tvFirst = tvFirst;
        this.tvFirstDesc = tvFirstDesc;
        this.tvSecond = tvSecond;
        this.tvSecondDesc = tvSecondDesc;
        this.tvThird = tvThird;
        this.tvThirdDesc = tvThirdDesc;
    }

    @NonNull
    public static LayoutMineUserResearchInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_mine_user_research_info, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMineUserResearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMineUserResearchInfoBinding bind(@NonNull View view) {
        return (LayoutMineUserResearchInfoBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_mine_user_research_info);
    }
}
