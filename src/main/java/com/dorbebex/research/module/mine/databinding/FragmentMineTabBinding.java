/*
 * Declares the typed view holder for the fragment_mine_tab layout as a data binding. Its public
 * final fields expose views and, for included layouts, their own binding objects:
 * CardItemMineBinding for three items and ViewHwlistpatternBottomLineBinding for one line. The
 * non-deprecated static factories fetch DataBindingUtil's default component and forward to
 * deprecated overloads, which call ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_mine_tab. The constructor receives every object once and stores each in its
 * final field.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.membercard.ui.view.MineCardEntryView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.fitinset.FitInsetFrameLayout;
import com.dorbebex.research.library.widget.imageview.CircleImageView;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.dorbebex.research.module.mine.widget.CustomCollapsingToolbarLayout;
import com.dorbebex.research.module.mine.widget.MineCoordinateLayout;
import com.dorbebex.research.module.mine.widget.MinePointView;
import com.dorbebex.research.module.mine.widget.MineUserResearchInfoView;

public abstract class FragmentMineTabBinding extends ViewDataBinding {
    @NonNull
    public final HwButton btLogin;

    @NonNull
    public final CustomCollapsingToolbarLayout collapsToolbarLayout;

    @NonNull
    public final MineCoordinateLayout coordinateLy;

    @NonNull
    public final HwCardView cvCourseWrapper;

    @NonNull
    public final CircleImageView imgAvatar;

    /**
     * These three fields hold binding objects rather than views, so each included layout's
     * children are reached through that binding's own fields. All three share CardItemMineBinding,
     * so the constructor's argument order alone decides which instance lands in which field.
     */
    @NonNull
    public final CardItemMineBinding itemPersonalDetail;

    @NonNull
    public final CardItemMineBinding itemRecommendToFriend;

    @NonNull
    public final CardItemMineBinding itemServer;

    /**
     * Also an included layout's binding, not a view.
     */
    @NonNull
    public final ViewHwlistpatternBottomLineBinding lineItemPersonalDetail;

    @NonNull
    public final ConstraintLayout lyContent;

    @NonNull
    public final LinearLayoutCompat lyName;

    @NonNull
    public final LinearLayout medalLayout;

    @NonNull
    public final MineCardEntryView member;

    @NonNull
    public final AppBarLayout mineUserInfoHeader;

    /**
     * A RecyclerView shows nothing until code outside this class sets its adapter and layout
     * manager.
     */
    @NonNull
    public final RecyclerView myJoinedResearch;

    @NonNull
    public final MineUserResearchInfoView myResearchInfo;

    @NonNull
    public final HwTextView myServiceTitle;

    @NonNull
    public final HealthNestedScrollView nestedScrollview;

    @NonNull
    public final FitInsetFrameLayout parentView;

    @NonNull
    public final MinePointView pointMedal;

    @NonNull
    public final HwCardView recommendParent;

    @NonNull
    public final LinearLayoutCompat recommendParentLine;

    /**
     * Declared as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View spacView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final HwTextView tvLoginTips;

    @NonNull
    public final HwTextView tvUserName;

    /**
     * The int goes unchanged to ViewDataBinding as its count of locally observed fields. The 26
     * objects that follow are stored in parameter order, and many share a type: three
     * CardItemMineBinding, two HwCardView, two LinearLayoutCompat and three HwTextView. Swapping
     * two same-typed arguments still compiles but binds the wrong object to a field.
     */
    public FragmentMineTabBinding(Object obj, View view, int i, HwButton hwButton, CustomCollapsingToolbarLayout customCollapsingToolbarLayout, MineCoordinateLayout mineCoordinateLayout, HwCardView hwCardView, CircleImageView circleImageView, CardItemMineBinding cardItemMineBinding, CardItemMineBinding cardItemMineBinding2, CardItemMineBinding cardItemMineBinding3, ViewHwlistpatternBottomLineBinding viewHwlistpatternBottomLineBinding, ConstraintLayout constraintLayout, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout, MineCardEntryView mineCardEntryView, AppBarLayout appBarLayout, RecyclerView recyclerView, MineUserResearchInfoView mineUserResearchInfoView, HwTextView hwTextView, HealthNestedScrollView healthNestedScrollView, FitInsetFrameLayout fitInsetFrameLayout, MinePointView minePointView, HwCardView hwCardView2, LinearLayoutCompat linearLayoutCompat2, View view2, Toolbar toolbar, HwTextView hwTextView2, HwTextView hwTextView3) {
        super(obj, view, i);
        this.btLogin = hwButton;
        this.collapsToolbarLayout = customCollapsingToolbarLayout;
        this.coordinateLy = mineCoordinateLayout;
        this.cvCourseWrapper = hwCardView;
        this.imgAvatar = circleImageView;
        this.itemPersonalDetail = cardItemMineBinding;
        this.itemRecommendToFriend = cardItemMineBinding2;
        this.itemServer = cardItemMineBinding3;
        this.lineItemPersonalDetail = viewHwlistpatternBottomLineBinding;
        this.lyContent = constraintLayout;
        this.lyName = linearLayoutCompat;
        this.medalLayout = linearLayout;
        this.member = mineCardEntryView;
        this.mineUserInfoHeader = appBarLayout;
        this.myJoinedResearch = recyclerView;
        this.myResearchInfo = mineUserResearchInfoView;
        this.myServiceTitle = hwTextView;
        this.nestedScrollview = healthNestedScrollView;
        this.parentView = fitInsetFrameLayout;
        this.pointMedal = minePointView;
        this.recommendParent = hwCardView2;
        this.recommendParentLine = linearLayoutCompat2;
        this.spacView = view2;
        this.toolbar = toolbar;
        this.tvLoginTips = hwTextView2;
        this.tvUserName = hwTextView3;
    }

    public static FragmentMineTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean is forwarded as attachToParent for inflating under viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMineTabBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentMineTabBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_mine_tab);
    }

    @Deprecated
    @NonNull
    public static FragmentMineTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentMineTabBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mine_tab, viewGroup, z, obj);
    }

    @NonNull
    public static FragmentMineTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMineTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and attachToParent false, so the root comes back detached and
        // without parent layout params, and the caller must add it to a hierarchy.
        return (FragmentMineTabBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mine_tab, null, false, obj);
    }
}
