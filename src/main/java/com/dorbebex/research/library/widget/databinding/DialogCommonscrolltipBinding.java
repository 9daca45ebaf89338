package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;

/**
 * Views of R.layout.dialog_commonscrolltip: title, subtitle, six titled paragraphs and a cancel and a save button.
 */
public abstract class DialogCommonscrolltipBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llCancelAndSave;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final HwButton tvCancel;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvContent6;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final TextView tvDesc5;

  @NonNull
  public final TextView tvDesc6;

  @NonNull
  public final HwButton tvSave;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  public DialogCommonscrolltipBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat llCancelAndSave, LinearLayout llContent, HwButton tvCancel, TextView tvContent1, TextView tvContent2, TextView tvContent3, TextView tvContent4, TextView tvContent5, TextView tvContent6, TextView tvDesc1, TextView tvDesc2, TextView tvDesc3, TextView tvDesc4, TextView tvDesc5, TextView tvDesc6, HwButton tvSave, TextView tvSubTitle, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCancelAndSave = llCancelAndSave;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvContent6 = tvContent6;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.tvDesc5 = tvDesc5;
    this.tvDesc6 = tvDesc6;
    this.tvSave = tvSave;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogCommonscrolltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonscrolltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonscrolltipBinding>inflateInternal(inflater, R.layout.dialog_commonscrolltip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonscrolltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonscrolltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonscrolltipBinding>inflateInternal(inflater, R.layout.dialog_commonscrolltip, null, false, component);
  }

  public static DialogCommonscrolltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogCommonscrolltipBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonscrolltipBinding)bind(component, view, R.layout.dialog_commonscrolltip);
  }
}
