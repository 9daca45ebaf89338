/*
 * Holds typed references to the views of the activity_share_qr_code layout and creates instances
 * of itself through the data binding library. Each inflate or bind overload without a component
 * argument fetches DataBindingUtil's default component and delegates to its deprecated twin. That
 * twin passes the layout resource to ViewDataBinding.inflateInternal or ViewDataBinding.bind and
 * casts the result back to this type. The concrete subclass supplies every view through the
 * constructor, so all fields are set once and never reassigned.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.dorbebex.research.library.widget.shareview.ShareView;

/**
 * Abstract so that callers work with these fields while inflate and bind return whichever concrete
 * binding the library maps to the layout resource.
 */
public abstract class ActivityShareQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final HealthNestedScrollView codeScrollview;
    @NonNull
    public final ImageView ivNoNet;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ConstraintLayout layoutNoNet;
    @NonNull
    public final LinearLayout lyCode;
    @NonNull
    public final ShareView shareRv;
    @NonNull
    public final HnTitleBar toolbar;
    @NonNull
    public final AppCompatTextView tvNoNet;
    @NonNull
    public final TextView tvTips;

    /**
     * The object, root view and int go unchanged to ViewDataBinding, where the int is the number
     * of observed local fields; the views follow in the same order as the fields declared above.
     */
    public ActivityShareQrCodeBinding(Object o, View view, int i, HealthNestedScrollView healthNestedScrollView, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ShareView shareView, HnTitleBar titleBar, AppCompatTextView appCompatTextView, TextView textView) {
        super(o, view, i);
        this.codeScrollview = healthNestedScrollView;
        this.ivNoNet = imageView;
        this.ivQrcode = imageView2;
        this.layout = constraintLayout;
        this.layoutNoNet = constraintLayout2;
        this.lyCode = linearLayout;
        this.shareRv = shareView;
        this.toolbar = titleBar;
        this.tvNoNet = appCompatTextView;
        this.tvTips = textView;
    }

    /**
     * z is forwarded as-is and decides whether the inflated root is attached to viewGroup; only
     * the default component is added.
     */
    @NonNull
    public static ActivityShareQrCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while R.layout.activity_share_qr_code maps to a binding of this class,
     * because inflateInternal builds whatever binding the library registered for that layout id.
     */
    @Deprecated
    @NonNull
    public static ActivityShareQrCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityShareQrCodeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_share_qr_code, viewGroup, z, obj);
    }

    /**
     * Inflates detached: the chain ends with a null parent and false, so the caller must add
     * getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static ActivityShareQrCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityShareQrCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityShareQrCodeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_share_qr_code, null, false, obj);
    }

    /**
     * For a view already inflated from activity_share_qr_code, such as an activity's content view;
     * the lookup uses the default component.
     */
    public static ActivityShareQrCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ViewDataBinding.bind is given the layout id so it can build the matching binding for the
     * existing view.
     */
    @Deprecated
    public static ActivityShareQrCodeBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityShareQrCodeBinding) ViewDataBinding.bind(obj, view, R.layout.activity_share_qr_code);
    }
}
