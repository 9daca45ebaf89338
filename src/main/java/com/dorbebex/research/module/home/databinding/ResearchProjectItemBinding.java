/*
 * Declares the typed views and the item variable of a research project card layout, and leaves the
 * concrete setItem to a subclass. It nests a LayoutRouteDetailNavigationBinding for the navigation
 * section and exposes a RecyclerView for the project list. The inflate() and bind() overloads all
 * resolve the research_project_item layout. When no component is given, they fill in
 * DataBindingUtil's default component.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.module.home.display.model.ProjectBean;

public abstract class ResearchProjectItemBinding extends ViewDataBinding {
  @NonNull
  public final HwColumnLinearLayout btLayout;

  /**
   * Binding of the included route-detail layout, so its rows and descriptions are reached through
   * this field rather than as direct fields of this class.
   */
  @NonNull
  public final LayoutRouteDetailNavigationBinding lRouteDetailNavigation;

  @NonNull
  public final LinearLayout llResearch;

  /**
   * Only the view is held here; this class sets no adapter or items on it.
   */
  @NonNull
  public final RecyclerView projectList;

  @NonNull
  public final HwCardView researchCard;

  @NonNull
  public final HwTextView txProjectBelong;

  @NonNull
  public final HwTextView txProjectDescribe;

  /**
   * Item stored through the subclass's setItem; getItem() returns it, or null before any is set.
   */
  @Bindable
  protected ProjectBean mItem;

  /**
   * The subclass supplies each view and the nested binding, and this constructor only stores them.
   */
  public ResearchProjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnLinearLayout btLayout, LayoutRouteDetailNavigationBinding lRouteDetailNavigation,
      LinearLayout llResearch, RecyclerView projectList, HwCardView researchCard,
      HwTextView txProjectBelong, HwTextView txProjectDescribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLayout = btLayout;
    this.lRouteDetailNavigation = lRouteDetailNavigation;
    this.llResearch = llResearch;
    this.projectList = projectList;
    this.researchCard = researchCard;
    this.txProjectBelong = txProjectBelong;
    this.txProjectDescribe = txProjectDescribe;
  }

  public abstract void setItem(@Nullable ProjectBean item);

  @Nullable
  public ProjectBean getItem() {
    return mItem;
  }

  @NonNull
  public static ResearchProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResearchProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResearchProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResearchProjectItemBinding>inflateInternal(inflater, R.layout.research_project_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ResearchProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResearchProjectItemBinding>inflateInternal(inflater, R.layout.research_project_item, root, attachToRoot, component);
  }

  public static ResearchProjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResearchProjectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding the library returns for research_project_item is of this
    // type.
    return (ResearchProjectItemBinding)bind(component, view, R.layout.research_project_item);
  }
}
