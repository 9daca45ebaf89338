package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.dorbebex.research.R;

/**
 * class ActivityPrivacyagreementBinding.
 */
public abstract class ActivityPrivacyagreementBinding extends ViewDataBinding {

    /**
     * Column layout from the honor uikit, taken from slot 1 of the mapped views.
     */
    @NonNull
    public final HwColumnLinearLayout hwColumnLayout;

    /**
     * Binding of the included domestic privacy statement layout, built from slot 2; it is null
     * when that slot was not found.
     */
    @NonNull
    public final HnprivacystatementDomesticLayoutBinding layoutDomestic;

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @return ActivityPrivacyagreementBinding
     */
    @NonNull
    public static ActivityPrivacyagreementBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the default DataBindingComponent set through DataBindingUtil for any binding
        // adapters.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @return ActivityPrivacyagreementBinding
     */
    @NonNull
    public static ActivityPrivacyagreementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent) {
        // Same as the four-argument overload with the default component read at call time.
        return inflate(layoutInflater, viewGroup, attachParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param components DataBindingComponent
     * @return ActivityPrivacyagreementBinding
     */
    @Deprecated
    @NonNull
    public static ActivityPrivacyagreementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object components) {
        // Inflates with no parent and no attach, so root layout parameters from the XML are not
        // applied.
        return ViewDataBinding.<ActivityPrivacyagreementBinding>inflateInternal(layoutInflater, R.layout.activity_privacyagreement, null, false, components);
    }

    /**
     * function inflate.
     *
     * @param layoutInflater LayoutInflater
     * @param viewGroup viewGroup
     * @param attachParent boolean
     * @param components DataBindingComponent
     * @return ActivityPrivacyagreementBinding
     */
    @Deprecated
    @NonNull
    public static ActivityPrivacyagreementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachParent, @Nullable Object components) {
        // With attachParent true the root is added to viewGroup; the binding still wraps the
        // layout root.
        return ViewDataBinding.<ActivityPrivacyagreementBinding>inflateInternal(layoutInflater, R.layout.activity_privacyagreement, viewGroup, attachParent, components);
    }

    /**
     * function bind.
     *
     * @param view View
     * @return ActivityPrivacyagreementBinding
     */
    public static ActivityPrivacyagreementBinding bind(@NonNull View view) {
        // Binds an existing view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * function bind.
     *
     * @param view View
     * @param components DataBindingComponent
     * @return ActivityPrivacyagreementBinding
     */
    @Deprecated
    public static ActivityPrivacyagreementBinding bind(@NonNull View view, @Nullable Object components) {
        // The cast holds only for views inflated from activity_privacyagreement, because the
        // layout id picks the binding built.
        return (ActivityPrivacyagreementBinding)bind(components, view, R.layout.activity_privacyagreement);
    }

    /**
     * function constructor.
     *
     * @param components components
     * @param view view
     * @param count count
     * @param hwColumnLayout HwColumnLinearLayout
     * @param layoutDomestic HnprivacystatementDomesticLayoutBinding
     */
    public ActivityPrivacyagreementBinding(Object components, View view, int count, HwColumnLinearLayout hwColumnLayout,
            HnprivacystatementDomesticLayoutBinding layoutDomestic) {
        // The base constructor must run before the final fields are set; count is the number of
        // observed fields.
        super(components, view, count);
        this.hwColumnLayout = hwColumnLayout;
        this.layoutDomestic = layoutDomestic;
    }
}
