/*
 * Gives typed, non-null references to the views of the fragment_device_home layout, plus static
 * factories that inflate that layout or wrap a view that is already inflated. The constructor
 * receives every view already resolved and stores it in a public final field, so callers reach
 * views as fields instead of searching the hierarchy. The inflate overloads without a component
 * fetch DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * the layout id to ViewDataBinding.inflateInternal; bind delegates the same way to
 * ViewDataBinding.bind. The class is abstract: FragmentDeviceHomeBindingImpl in this package finds
 * the views and runs the rebind cycle.
 */
package com.dorbebex.research.module.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeaderTextView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.recyclerview.NestedRecyclerView;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.dorbebex.research.library.widget.scrollview.NoScrollBanner;
import com.dorbebex.research.library.widget.scrollview.NoScrollHealthScrollView;
import com.youth.banner.indicator.CircleIndicator;

/**
 * The base class for the Impl version of device home fragment binding.
 */
public abstract class FragmentDeviceHomeBinding extends ViewDataBinding {

    /**
     * Views arrive by position, and many share a type (seven ConstraintLayouts, several
     * HwImageViews), so swapping two arguments still compiles but binds the wrong view.
     * _localFieldCount is the number of observable fields ViewDataBinding tracks; the Impl passes
     * 0.
     */
    public FragmentDeviceHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleIndicator bannerIndicator, Barrier barrierBottom, View barrierTop, HnBlurBasePattern blurBase,
        HnBlurBottomContainer blurBottom, HnBlurTopContainer blurTop, HwButton btnRetryConnect,
        ConstraintLayout clBlurTopBg, ConstraintLayout clBoundDevice, ConstraintLayout clConnectDeviceBattery,
        ConstraintLayout clDeviceListContent, ConstraintLayout clPopularDevice, ConstraintLayout cvDeviceRoot,
        NoScrollBanner deviceBanner, NoScrollHealthScrollView flTop, HwImageView ivBlurTopBaseBg,
        com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivBlurTopBg,
        com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivDevOverview, HwImageView ivDevice,
        HwImageView ivDeviceAroundBg, HwImageView ivDeviceBattery, HnRadioGroup layoutDeviceTab,
        ConstraintLayout llTop, CommonEmptyLayoutBinding noDataView, LayoutCommonNoNetSettingBinding noNetworkView,
        CircularProgressIndicator pbDeviceBattery, HwRadioButton rbDeviceButton, HwRadioButton rbSecondDeviceButton,
        NestedRecyclerView rvDeviceProjectList, HealthNestedScrollView scrollView,
        FitInsetConstraintLayout scrollViewRoot, HnTitleBar toolbar, HwTextView tvConnectDeviceBattery,
        HwTextView tvConnectDeviceName, HwTextView tvConnectDeviceState, HwSubHeaderTextView tvSupportProjectDevice,
        HwViewPager viewPagerDeviceList) {
        // The ViewDataBinding constructor has to run first; it keeps _root as the binding's root
        // view and sizes the observer slots from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerIndicator = bannerIndicator;
        this.barrierBottom = barrierBottom;
        this.barrierTop = barrierTop;
        this.blurBase = blurBase;
        this.blurBottom = blurBottom;
        this.blurTop = blurTop;
        this.btnRetryConnect = btnRetryConnect;
        this.clBlurTopBg = clBlurTopBg;
        this.clBoundDevice = clBoundDevice;
        this.clConnectDeviceBattery = clConnectDeviceBattery;
        this.clDeviceListContent = clDeviceListContent;
        this.clPopularDevice = clPopularDevice;
        this.cvDeviceRoot = cvDeviceRoot;
        this.deviceBanner = deviceBanner;
        this.flTop = flTop;
        this.ivBlurTopBaseBg = ivBlurTopBaseBg;
        this.ivBlurTopBg = ivBlurTopBg;
        this.ivDevOverview = ivDevOverview;
        this.ivDevice = ivDevice;
        this.ivDeviceAroundBg = ivDeviceAroundBg;
        this.ivDeviceBattery = ivDeviceBattery;
        this.layoutDeviceTab = layoutDeviceTab;
        this.llTop = llTop;
        this.noDataView = noDataView;
        this.noNetworkView = noNetworkView;
        this.pbDeviceBattery = pbDeviceBattery;
        this.rbDeviceButton = rbDeviceButton;
        this.rbSecondDeviceButton = rbSecondDeviceButton;
        this.rvDeviceProjectList = rvDeviceProjectList;
        this.scrollView = scrollView;
        this.scrollViewRoot = scrollViewRoot;
        this.toolbar = toolbar;
        this.tvConnectDeviceBattery = tvConnectDeviceBattery;
        this.tvConnectDeviceName = tvConnectDeviceName;
        this.tvConnectDeviceState = tvConnectDeviceState;
        this.tvSupportProjectDevice = tvSupportProjectDevice;
        this.viewPagerDeviceList = viewPagerDeviceList;
    }

    @NonNull
    public final CircleIndicator bannerIndicator;

    @NonNull
    public final Barrier barrierBottom;

    /**
     * Typed as plain View, not Barrier like barrierBottom, so only View methods are available on
     * it.
     */
    @NonNull
    public final View barrierTop;

    @NonNull
    public final HnBlurBasePattern blurBase;

    @NonNull
    public final HnBlurBottomContainer blurBottom;

    @NonNull
    public final HnBlurTopContainer blurTop;

    @NonNull
    public final HwButton btnRetryConnect;

    @NonNull
    public final ConstraintLayout clBlurTopBg;

    @NonNull
    public final ConstraintLayout clBoundDevice;

    @NonNull
    public final ConstraintLayout clConnectDeviceBattery;

    @NonNull
    public final ConstraintLayout clDeviceListContent;

    @NonNull
    public final ConstraintLayout clPopularDevice;

    @NonNull
    public final ConstraintLayout cvDeviceRoot;

    @NonNull
    public final NoScrollBanner deviceBanner;

    @NonNull
    public final NoScrollHealthScrollView flTop;

    @NonNull
    public final HwImageView ivBlurTopBaseBg;

    /**
     * Fully qualified because this HwImageView comes from a different package than the imported
     * HwImageView used by ivBlurTopBaseBg and ivDevice; the two types can't be swapped.
     */
    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivBlurTopBg;

    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView ivDevOverview;

    @NonNull
    public final HwImageView ivDevice;

    @NonNull
    public final HwImageView ivDeviceAroundBg;

    @NonNull
    public final HwImageView ivDeviceBattery;

    @NonNull
    public final HnRadioGroup layoutDeviceTab;

    @NonNull
    public final ConstraintLayout llTop;

    /**
     * Binding of an included layout, not a view; reach its inner views through this object. The
     * Impl passes null here when the included root isn't found.
     */
    @NonNull
    public final CommonEmptyLayoutBinding noDataView;

    /**
     * Also an included layout's binding, built the same way as noDataView and null under the same
     * condition.
     */
    @NonNull
    public final LayoutCommonNoNetSettingBinding noNetworkView;

    @NonNull
    public final CircularProgressIndicator pbDeviceBattery;

    @NonNull
    public final HwRadioButton rbDeviceButton;

    @NonNull
    public final HwRadioButton rbSecondDeviceButton;

    @NonNull
    public final NestedRecyclerView rvDeviceProjectList;

    @NonNull
    public final HealthNestedScrollView scrollView;

    @NonNull
    public final FitInsetConstraintLayout scrollViewRoot;

    @NonNull
    public final HnTitleBar toolbar;

    @NonNull
    public final HwTextView tvConnectDeviceBattery;

    @NonNull
    public final HwTextView tvConnectDeviceName;

    @NonNull
    public final HwTextView tvConnectDeviceState;

    @NonNull
    public final HwSubHeaderTextView tvSupportProjectDevice;

    @NonNull
    public final HwViewPager viewPagerDeviceList;

    /**
     * Inflates with no parent and no attachment, using the default component.
     */
    @NonNull
    public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater has no parent to build layout params from, so the
        // root's layout_width and layout_height from the XML don't take effect until the caller
        // adds the view to a parent.
        return ViewDataBinding.<FragmentDeviceHomeBinding>inflateInternal(inflater, R.layout.fragment_device_home, null, false, component);
    }

    /**
     * When attachToParent is true, the inflated root is added to parent as well as returned
     * through getRoot().
     */
    @NonNull
    public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent, @Nullable Object component) {
        // Both inflate paths end here, so the layout id R.layout.fragment_device_home is fixed for
        // every factory.
        return ViewDataBinding.<FragmentDeviceHomeBinding>inflateInternal(inflater, R.layout.fragment_device_home, parent, attachToParent, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one; view must be the root
     * of a fragment_device_home layout.
     */
    public static FragmentDeviceHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDeviceHomeBinding) ViewDataBinding.<FragmentDeviceHomeBinding>bind(component, view, R.layout.fragment_device_home);
    }
}
