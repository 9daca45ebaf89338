/*
 * Exposes the eight views of the item_message_type layout: the icon, the unread badge, the title,
 * description and time labels, and the divider line. It provides static factories that inflate
 * that layout or attach to a view already inflated from it. The plain factories add
 * DataBindingUtil's default component and call the deprecated overloads. Those pass the layout id
 * to the ViewDataBinding helpers and cast the result to this type.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;

/**
 * 消息页面的item
 *
 */
public abstract class ItemMessageTypeBinding extends ViewDataBinding {
  /**
   * Root of the layout: ItemMessageTypeBindingImpl fills this field from slot 0.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final HwEventBadge ivUnreadDot;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View listLine;

  @NonNull
  public final ConstraintLayout textLy;

  @NonNull
  public final HwTextView tvDesc;

  @NonNull
  public final HwTextView tvTime;

  @NonNull
  public final HwTextView tvTitle;

  /**
   * Parameters follow field order, not slot order. For example, ItemMessageTypeBindingImpl passes
   * tvTitle, the last argument, from slot 3, and tvDesc from slot 4.
   */
  public ItemMessageTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, AppCompatImageView ivIcon, HwEventBadge ivUnreadDot, View listLine,
      ConstraintLayout textLy, HwTextView tvDesc, HwTextView tvTime, HwTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.ivIcon = ivIcon;
    this.ivUnreadDot = ivUnreadDot;
    this.listLine = listLine;
    this.textLy = textLy;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public static ItemMessageTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // attachToParent chooses whether the new view is also added to viewGroup.
    return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageTypeBinding)bind(component, view, R.layout.item_message_type);
  }

  @Deprecated
  @NonNull
  public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return (ItemMessageTypeBinding)inflateInternal(layoutInflater, R.layout.item_message_type, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageTypeBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object component) {
    // Null parent and false: the inflated view is returned detached.
    return (ItemMessageTypeBinding)inflateInternal(layoutInflater, R.layout.item_message_type, null, false, component);
  }
}
