/*
 * Declares the typed view fields of the about screen's data-bound layout, together with the static
 * entry points that create a binding for it. Each inflate overload either supplies the default
 * DataBindingComponent or passes a given one through to ViewDataBinding.inflateInternal with
 * R.layout.activity_about. bind does the same for a view that is already inflated. The runtime
 * returns the concrete subclass, which fills these fields through the constructor. openSourceDiv
 * is itself a nested binding for an included layout rather than a plain view.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreementList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HwCardView cvAgreementWrapper;

  @NonNull
  public final HwTextView demoVersion;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final ViewHwlistpatternBottomLine2Binding openSourceDiv;

  @NonNull
  public final HwTextView openSourceLicense;

  @NonNull
  public final HwTextView privacyAgreement;

  @NonNull
  public final HwTextView protocolUpdatedAgreement;

  @NonNull
  public final HwTextView stopService;

  @NonNull
  public final HwTextView tvVersion;

  /**
   * Called by the concrete subclass with the views it resolved from the layout; _localFieldCount
   * tells the base class how many observable fields it must watch.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreementList, LinearLayout contentLayout, HwCardView cvAgreementWrapper,
      HwTextView demoVersion, ImageView imageLogo, LinearLayoutCompat llBottom,
      ViewHwlistpatternBottomLine2Binding openSourceDiv, HwTextView openSourceLicense,
      HwTextView privacyAgreement, HwTextView protocolUpdatedAgreement, HwTextView stopService,
      HwTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementList = agreementList;
    this.contentLayout = contentLayout;
    this.cvAgreementWrapper = cvAgreementWrapper;
    this.demoVersion = demoVersion;
    this.imageLogo = imageLogo;
    this.llBottom = llBottom;
    this.openSourceDiv = openSourceDiv;
    this.openSourceLicense = openSourceLicense;
    this.privacyAgreement = privacyAgreement;
    this.protocolUpdatedAgreement = protocolUpdatedAgreement;
    this.stopService = stopService;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and, through the deprecated overload, a null parent and
    // no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast relies on the runtime producing the binding for activity_about.
    return (ActivityAboutBinding)ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivityAboutBinding)ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds a view already inflated from activity_about, using the default component.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Resolves the binding through ViewDataBinding's static bind with this layout's ID.
    return (ActivityAboutBinding)bind(bindingComponent, view, R.layout.activity_about);
  }
}
