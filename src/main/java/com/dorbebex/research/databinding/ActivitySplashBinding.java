/*
 * Declares the binding for the splash activity layout, holding its background RelativeLayout,
 * fragment container and logo image as public final fields, with static inflate and bind
 * factories. The overloads without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated overloads. Those pass R.layout.activity_splash to the
 * ViewDataBinding runtime, which builds the concrete subclass and fills these fields through the
 * constructor.
 */
package com.dorbebex.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;

/**
 * Abstract public class ActivitySplashBinding binding base class
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout flBg;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The three views arrive already looked up and cast by the subclass; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flBg, FrameLayout fragmentContainer, ImageView ivLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBg = flBg;
    this.fragmentContainer = fragmentContainer;
    this.ivLogo = ivLogo;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree comes back detached, so the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  /**
   * Wraps a tree that is already inflated, using the default component.
   */
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id travels with the view so the runtime knows which layout's views to map.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
