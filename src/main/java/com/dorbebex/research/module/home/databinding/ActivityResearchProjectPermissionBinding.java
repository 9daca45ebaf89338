/*
 * Typed access to the research project permission screen: an icon, four text views, two buttons, a
 * button row and the root linear layout, plus static factories. Each inflate and bind overload
 * passes R.layout.activity_research_project_permission to the data binding library. The library
 * then builds ActivityResearchProjectPermissionBindingImpl through the module mapper; overloads
 * without a component use the default one.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class ActivityResearchProjectPermissionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView privacystatementAppIcon;

    @NonNull
    public final HwTextView privacystatementAppInfo;

    @NonNull
    public final HwTextView privacystatementAppName;

    @NonNull
    public final LinearLayout privacystatementButtons;

    @NonNull
    public final HwTextView privacystatementForm;

    /**
     * Root view of the layout; the subclass fills it from slot 0 of its bindings array, not from
     * an id lookup.
     */
    @NonNull
    public final LinearLayout privacystatementLayout;

    @NonNull
    public final HwButton privacystatementNegativeButton;

    @NonNull
    public final HwButton privacystatementPositiveButton;

    @NonNull
    public final HwTextView privacystatementWelcome;

    /**
     * Parameters are in alphabetical order of field name, an order the subclass must match when it
     * unpacks its view array. Fields are set once, which keeps them final.
     */
    public ActivityResearchProjectPermissionBinding(Object _bindingComponent, View _root,
                                                    int _localFieldCount, ImageView privacystatementAppIcon, HwTextView privacystatementAppInfo,
                                                    HwTextView privacystatementAppName, LinearLayout privacystatementButtons, HwTextView privacystatementForm,
                                                    LinearLayout privacystatementLayout, HwButton privacystatementNegativeButton,
                                                    HwButton privacystatementPositiveButton, HwTextView privacystatementWelcome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.privacystatementAppIcon = privacystatementAppIcon;
        this.privacystatementAppInfo = privacystatementAppInfo;
        this.privacystatementAppName = privacystatementAppName;
        this.privacystatementButtons = privacystatementButtons;
        this.privacystatementForm = privacystatementForm;
        this.privacystatementLayout = privacystatementLayout;
        this.privacystatementNegativeButton = privacystatementNegativeButton;
        this.privacystatementPositiveButton = privacystatementPositiveButton;
        this.privacystatementWelcome = privacystatementWelcome;
    }

    @NonNull
    public static ActivityResearchProjectPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that supplies the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResearchProjectPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is also added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_research_project_permission, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityResearchProjectPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResearchProjectPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object component) {
        // Inflates with no parent, so the view comes back detached and without layout params
        // supplied by a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_research_project_permission, null, false, component);
    }

    public static ActivityResearchProjectPermissionBinding bind(@NonNull View view) {
        // Binds a view that has already been inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityResearchProjectPermissionBinding bind(@NonNull View view,
                                                                @Nullable Object component) {
        // If the view's tag does not name this layout, the module mapper throws
        // IllegalArgumentException before this cast is reached.
        return (ActivityResearchProjectPermissionBinding)bind(component, view, R.layout.activity_research_project_permission);
    }
}
