/*
 * Typed view handles for the fragment_home_tab layout: each public final field holds one view from
 * the inflated tree, so callers reach widgets without findViewById. Every static inflate and bind
 * overload ends in ViewDataBinding, which builds the concrete subclass for
 * R.layout.fragment_home_tab. The constructor only stores the views that subclass resolves. The
 * class declares no bindable variables, so the views are its only state.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.FitInsetConstraintLayout;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;

public abstract class FragmentHomeTabBinding extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final HwCardView cvMyFriend;

  @NonNull
  public final HwCardView cvMyFriendHome;

  @NonNull
  public final HwImageView friendHomeHeart;

  @NonNull
  public final HwTextView friendHomeTx1;

  @NonNull
  public final HwTextView friendHomeTx2;

  /**
   * A plain RecyclerView, unlike researchList, which is an HwRecyclerView; the declared type must
   * match the layout's widget or the subclass's cast fails.
   */
  @NonNull
  public final RecyclerView friendList;

  /**
   * Fully qualified because it is a different HwImageView class (the phone package) from the
   * imported one used by friendHomeHeart and personIcon.
   */
  @NonNull
  public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView imgTopBg;

  /**
   * The layout's root view; the subclass passes bindings slot 0 here.
   */
  @NonNull
  public final FitInsetConstraintLayout layoutProject;

  @NonNull
  public final ConstraintLayout llMyFriendLayout;

  @NonNull
  public final ConstraintLayout llMyFriendLayoutText;

  @NonNull
  public final LinearLayout myFriendLayout;

  @NonNull
  public final HealthNestedScrollView nsProject;

  @NonNull
  public final HwImageView personIcon;

  @NonNull
  public final HwRecyclerView researchList;

  @NonNull
  public final Toolbar toolbarText;

  @NonNull
  public final HwTextView tvFriendCount;

  @NonNull
  public final HwTextView txBottom;

  @NonNull
  public final HwTextView welcomeText;

  @NonNull
  public final HwTextView welcomeText2;

  /**
   * The parameter order is a contract with the subclass's super call, which passes views
   * positionally. Swapping two views of the same type compiles but wires the wrong widget.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  public FragmentHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout collapsing, HwCardView cvMyFriend, HwCardView cvMyFriendHome,
      HwImageView friendHomeHeart, HwTextView friendHomeTx1, HwTextView friendHomeTx2,
      RecyclerView friendList, com.hihonor.uikit.phone.hwimageview.widget.HwImageView imgTopBg,
      FitInsetConstraintLayout layoutProject,
      ConstraintLayout llMyFriendLayout, ConstraintLayout llMyFriendLayoutText,
      LinearLayout myFriendLayout, HealthNestedScrollView nsProject, HwImageView personIcon,
      HwRecyclerView researchList, Toolbar toolbarText, HwTextView tvFriendCount, HwTextView txBottom,
      HwTextView welcomeText, HwTextView welcomeText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsing = collapsing;
    this.cvMyFriend = cvMyFriend;
    this.cvMyFriendHome = cvMyFriendHome;
    this.friendHomeHeart = friendHomeHeart;
    this.friendHomeTx1 = friendHomeTx1;
    this.friendHomeTx2 = friendHomeTx2;
    this.friendList = friendList;
    this.imgTopBg = imgTopBg;
    this.layoutProject = layoutProject;
    this.llMyFriendLayout = llMyFriendLayout;
    this.llMyFriendLayoutText = llMyFriendLayoutText;
    this.myFriendLayout = myFriendLayout;
    this.nsProject = nsProject;
    this.personIcon = personIcon;
    this.researchList = researchList;
    this.toolbarText = toolbarText;
    this.tvFriendCount = tvFriendCount;
    this.txBottom = txBottom;
    this.welcomeText = welcomeText;
    this.welcomeText2 = welcomeText2;
  }

  /**
   * Uses the process-wide default component. With attachToRoot false, root only supplies layout
   * params and the caller adds the view itself.
   */
  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root's layout params from XML are not resolved against a container.
   */
  @NonNull
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the fixed layout id and returns the binding attached to its root.
    return ViewDataBinding.<FragmentHomeTabBinding>inflateInternal(inflater, R.layout.fragment_home_tab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentHomeTabBinding>inflateInternal(inflater, R.layout.fragment_home_tab, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_home_tab; the default component is
   * used.
   */
  public static FragmentHomeTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is untyped, so the result is cast to this layout's binding type.
    return (FragmentHomeTabBinding)bind(component, view, R.layout.fragment_home_tab);
  }
}
