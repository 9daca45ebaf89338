/*
 * Holds typed references to the views of the height questionnaire layout, and offers static
 * factories that either inflate fragment_questionnaire_height or wrap a view that is already
 * inflated. The plain inflate and bind overloads fetch the default binding component and pass it
 * to the deprecated overloads, which take an explicit component and call ViewDataBinding with this
 * layout id. Subclasses supply the views through the constructor, and each field is final and
 * assigned only there.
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
import com.dorbebex.research.module.mine.widget.VerticalRuleView;

public abstract class FragmentQuestionnaireHeightBinding extends ViewDataBinding {
  @NonNull
  public final HwButton hwBtnNext;

  @NonNull
  public final HwButton hwBtnPrevious;

  @NonNull
  public final HwTextView hwHeightUnit;

  @NonNull
  public final HwTextView hwHeightValue;

  @NonNull
  public final HealthScrollView scrollview;

  @NonNull
  public final VerticalRuleView vrHeightRule;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass watches; the parameters after it are in alphabetical order of the field names.
   */
  public FragmentQuestionnaireHeightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwButton hwBtnNext, HwButton hwBtnPrevious, HwTextView hwHeightUnit,
      HwTextView hwHeightValue, HealthScrollView scrollview, VerticalRuleView vrHeightRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwBtnNext = hwBtnNext;
    this.hwBtnPrevious = hwBtnPrevious;
    this.hwHeightUnit = hwHeightUnit;
    this.hwHeightValue = hwHeightValue;
    this.scrollview = scrollview;
    this.vrHeightRule = vrHeightRule;
  }

  @NonNull
  public static FragmentQuestionnaireHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionnaireHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and with attachToRoot false, so the root view comes back detached.
    return ViewDataBinding.<FragmentQuestionnaireHeightBinding>inflateInternal(inflater, R.layout.fragment_questionnaire_height, null, false, component);
  }

  @NonNull
  public static FragmentQuestionnaireHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionnaireHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent.
    return ViewDataBinding.<FragmentQuestionnaireHeightBinding>inflateInternal(inflater, R.layout.fragment_questionnaire_height, root, attachToRoot, component);
  }

  public static FragmentQuestionnaireHeightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionnaireHeightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout is fragment_questionnaire_height, whose binding is this
    // type.
    return (FragmentQuestionnaireHeightBinding)bind(component, view, R.layout.fragment_questionnaire_height);
  }
}
