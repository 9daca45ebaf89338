/*
 * Exposes the views of the weight questionnaire layout as typed final fields, and gives static
 * factories to inflate fragment_questionnaire_weight or to bind a view already built from it. Each
 * plain overload looks up the default binding component and passes it to a deprecated overload
 * that takes the component explicitly. That overload calls into ViewDataBinding with this layout
 * id. A subclass constructs the object by passing every view to the constructor, which stores each
 * one exactly once.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.scrollview.HealthScrollView;
import com.dorbebex.research.module.mine.widget.RulesView;

public abstract class FragmentQuestionnaireWeightBinding extends ViewDataBinding {
  @NonNull
  public final RulesView hrWeightRule;

  @NonNull
  public final HwButton hwBtnNext;

  @NonNull
  public final HwButton hwBtnPrevious;

  @NonNull
  public final HwTextView hwWeightUnit;

  @NonNull
  public final HwTextView hwWeightValue;

  /**
   * A plain View with the left_view id; this class adds no behavior to it, and rightView is
   * handled the same way.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final View rightView;

  @NonNull
  public final HealthScrollView scrollview;

  /**
   * Parameters after _localFieldCount come in alphabetical order of the fields, and the subclass
   * casts its slots to match that order rather than slot order.
   */
  public FragmentQuestionnaireWeightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RulesView hrWeightRule, HwButton hwBtnNext, HwButton hwBtnPrevious,
      HwTextView hwWeightUnit, HwTextView hwWeightValue, View leftView, View rightView,
      HealthScrollView scrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hrWeightRule = hrWeightRule;
    this.hwBtnNext = hwBtnNext;
    this.hwBtnPrevious = hwBtnPrevious;
    this.hwWeightUnit = hwWeightUnit;
    this.hwWeightValue = hwWeightValue;
    this.leftView = leftView;
    this.rightView = rightView;
    this.scrollview = scrollview;
  }

  @NonNull
  public static FragmentQuestionnaireWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionnaireWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller receives a detached root view.
    return ViewDataBinding.<FragmentQuestionnaireWeightBinding>inflateInternal(inflater, R.layout.fragment_questionnaire_weight, null, false, component);
  }

  @NonNull
  public static FragmentQuestionnaireWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionnaireWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to the supplied parent.
    return ViewDataBinding.<FragmentQuestionnaireWeightBinding>inflateInternal(inflater, R.layout.fragment_questionnaire_weight, root, attachToRoot, component);
  }

  public static FragmentQuestionnaireWeightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionnaireWeightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's layout being fragment_questionnaire_weight, whose binding is
    // this type.
    return (FragmentQuestionnaireWeightBinding)bind(component, view, R.layout.fragment_questionnaire_weight);
  }
}
