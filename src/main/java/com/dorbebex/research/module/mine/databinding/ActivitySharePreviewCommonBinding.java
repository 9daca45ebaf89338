/*
 * Declares the views of the share-preview layout, including two nested bindings for its empty and
 * no-network states, and offers factories that inflate or bind that layout. The layout binds no
 * variables, so after creation callers work with the public view fields directly. Every inflate
 * and bind overload ends in a ViewDataBinding helper with the activity_share_preview_common layout
 * id, which yields the concrete subclass.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.databinding.CommonEmptyLayoutBinding;
import com.dorbebex.research.library.widget.databinding.LayoutCommonNoNetSettingBinding;
import com.dorbebex.research.library.widget.scrollview.HealthScrollView;
import com.dorbebex.research.library.widget.shareview.ShareView;

public abstract class ActivitySharePreviewCommonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView QRCodeIv;
    @NonNull
    public final AppCompatImageView QRCodeIvBackGround;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final HwCardView cvSq;
    @NonNull
    public final FrameLayout cvSq222;
    /**
     * Binding of the included empty-state layout; its views are reached through this object rather
     * than as direct fields.
     */
    @NonNull
    public final CommonEmptyLayoutBinding noDataView;
    /**
     * Binding of the included no-network layout, reached the same way as noDataView.
     */
    @NonNull
    public final LayoutCommonNoNetSettingBinding noNetworkView;
    /**
     * Root view of the layout.
     */
    @NonNull
    public final LinearLayout parentView;
    @NonNull
    public final HealthScrollView scrollView;
    @NonNull
    public final ShareView shareRv;
    @NonNull
    public final HwTextView text1;
    @NonNull
    public final HwTextView text3;
    @NonNull
    public final HwTextView text4;
    /**
     * Receives the views the subclass has already located; the parameter order must match the
     * subclass's super call, because the views are passed by position.
     */
    public ActivitySharePreviewCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView QRCodeIv, AppCompatImageView QRCodeIvBackGround, ConstraintLayout container,
            HwCardView cvSq, FrameLayout cvSq222, CommonEmptyLayoutBinding noDataView,
            LayoutCommonNoNetSettingBinding noNetworkView, LinearLayout parentView, HealthScrollView scrollView,
            ShareView shareRv, HwTextView text1, HwTextView text3, HwTextView text4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.QRCodeIv = QRCodeIv;
        this.QRCodeIvBackGround = QRCodeIvBackGround;
        this.container = container;
        this.cvSq = cvSq;
        this.cvSq222 = cvSq222;
        this.noDataView = noDataView;
        this.noNetworkView = noNetworkView;
        this.parentView = parentView;
        this.scrollView = scrollView;
        this.shareRv = shareRv;
        this.text1 = text1;
        this.text3 = text3;
        this.text4 = text4;
    }

    /**
     * Inflates with the default binding component; attachToRoot decides whether the inflated root
     * is added to root.
     */
    @NonNull
    public static ActivitySharePreviewCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySharePreviewCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySharePreviewCommonBinding>inflateInternal(inflater, R.layout.activity_share_preview_common, root, attachToRoot, component);
    }

    /**
     * Inflates detached and with no parent; the caller must attach the returned root.
     */
    @NonNull
    public static ActivitySharePreviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySharePreviewCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySharePreviewCommonBinding>inflateInternal(inflater, R.layout.activity_share_preview_common, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_share_preview_common; the cast assumes that
     * layout.
     */
    public static ActivitySharePreviewCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySharePreviewCommonBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySharePreviewCommonBinding)bind(component, view, R.layout.activity_share_preview_common);
    }
}
