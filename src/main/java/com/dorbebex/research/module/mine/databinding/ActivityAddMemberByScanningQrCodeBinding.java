/*
 * Declares the typed view fields of the data-bound screen that adds a member by scanning a QR
 * code: a CameraX PreviewView, a zxing ViewfinderView, a light toggle with icon and label, a
 * gallery button, a title bar and a hint text. The inflate overloads either supply the default
 * DataBindingComponent or pass a given one to ViewDataBinding.inflateInternal with this screen's
 * layout ID, and bind does the same for a view that is already inflated. The runtime returns the
 * concrete subclass, which fills every field through the constructor.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.king.zxing.ViewfinderView;

public abstract class ActivityAddMemberByScanningQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivOpenLight;

  @NonNull
  public final View llCenter;

  @NonNull
  public final LinearLayoutCompat llOpenLight;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final HwTextView scanTv;

  @NonNull
  public final HwButton selectFromGallery;

  @NonNull
  public final HnTitleBar toolbar;

  @NonNull
  public final AppCompatTextView tvOpenLight;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Called by the concrete subclass with the views it resolved; llCenter is typed only as View, so
   * callers get no widget-specific methods from it.
   */
  public ActivityAddMemberByScanningQrCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivOpenLight, View llCenter,
      LinearLayoutCompat llOpenLight, ConstraintLayout parentLayout, PreviewView previewView,
      HwTextView scanTv, HwButton selectFromGallery, HnTitleBar toolbar,
      AppCompatTextView tvOpenLight, ViewfinderView viewfinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOpenLight = ivOpenLight;
    this.llCenter = llCenter;
    this.llOpenLight = llOpenLight;
    this.parentLayout = parentLayout;
    this.previewView = previewView;
    this.scanTv = scanTv;
    this.selectFromGallery = selectFromGallery;
    this.toolbar = toolbar;
    this.tvOpenLight = tvOpenLight;
    this.viewfinderView = viewfinderView;
  }

  @NonNull
  public static ActivityAddMemberByScanningQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and, through the deprecated overload, a null parent and
    // no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddMemberByScanningQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the full overload, but uses the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddMemberByScanningQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so nothing is attached and no container's layout parameters are
    // applied.
    return (ActivityAddMemberByScanningQrCodeBinding)ViewDataBinding.<ActivityAddMemberByScanningQrCodeBinding>inflateInternal(inflater, R.layout.activity_add_member_by_scanning_qr_code, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityAddMemberByScanningQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // The cast relies on the runtime producing the binding for
    // activity_add_member_by_scanning_qr_code.
    return (ActivityAddMemberByScanningQrCodeBinding)ViewDataBinding.<ActivityAddMemberByScanningQrCodeBinding>inflateInternal(inflater, R.layout.activity_add_member_by_scanning_qr_code, parent, attachToParent, bindingComponent);
  }

  public static ActivityAddMemberByScanningQrCodeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddMemberByScanningQrCodeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding through ViewDataBinding's static bind with this layout's ID.
    return (ActivityAddMemberByScanningQrCodeBinding)bind(bindingComponent, view, R.layout.activity_add_member_by_scanning_qr_code);
  }
}
