/*
 * Base binding for the research start-up fragment layout, holding its guideline, logo image, inner
 * ConstraintLayout and two text views as public final fields. Factories come in two forms: inflate
 * creates the view tree from R.layout.fragment_research_startup, and bind wraps a tree already
 * inflated. The overloads without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated overloads. Those call into the ViewDataBinding runtime, which
 * produces the concrete subclass that looks up the views.
 */
package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/**
 * Abstract public class FragmentResearchStartupBinding binding base class
 */
public abstract class FragmentResearchStartupBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout splashLayout;

  @NonNull
  public final TextView tvLogoName;

  @NonNull
  public final TextView tvTip01;

  /**
   * Argument order here differs from the subclass's slot order, so each view is matched by
   * position and type: guideLine comes from slot 3 and splashLayout from slot 1.
   */
  public FragmentResearchStartupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLine, ImageView logo, ConstraintLayout splashLayout, TextView tvLogoName,
      TextView tvTip01) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine = guideLine;
    this.logo = logo;
    this.splashLayout = splashLayout;
    this.tvLogoName = tvLogoName;
    this.tvTip01 = tvTip01;
  }

  @NonNull
  public static FragmentResearchStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResearchStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResearchStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached from any parent, because root is null and attachToRoot is false.
    return ViewDataBinding.<FragmentResearchStartupBinding>inflateInternal(inflater, R.layout.fragment_research_startup, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentResearchStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentResearchStartupBinding>inflateInternal(inflater, R.layout.fragment_research_startup, root, attachToRoot, component);
  }

  /**
   * Uses the default component; the layout id is passed with the view so the runtime maps the
   * right set of views.
   */
  public static FragmentResearchStartupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResearchStartupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentResearchStartupBinding)bind(component, view, R.layout.fragment_research_startup);
  }
}
