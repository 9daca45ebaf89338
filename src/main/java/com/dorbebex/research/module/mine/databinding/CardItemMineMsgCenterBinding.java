/*
 * View binding for the card_item_mine_msg_center layout, a ConstraintLayout row with a badge, an
 * icon, a title, a description and a time. inflate inflates detached, adds the root to the parent
 * only when asked, then calls bind. bind resolves the five children by id inside a labeled block
 * and takes the root itself as item between lookups. A missing child breaks out and its resource
 * name goes into a NullPointerException, so a returned binding has every field set.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.dorbebex.research.R;

/**
 * Every view field is final and non-null once bind returns.
 */
public final class CardItemMineMsgCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HwEventBadge badge;
    /**
     * The root ConstraintLayout again, taken by casting rootView rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout item;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvDesc;
    @NonNull
    public final AppCompatTextView tvTime;
    @NonNull
    public final AppCompatTextView tvTitle;

    private CardItemMineMsgCenterBinding(@NonNull ConstraintLayout rootView, @NonNull HwEventBadge badge, @NonNull ConstraintLayout item, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.badge = badge;
        this.item = item;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with a null parent and no attach, so the caller adds getRoot() to a
     * hierarchy.
     */
    @NonNull
    public static CardItemMineMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemMineMsgCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching waits for the check below, so the
        // root is never added twice.
        View root = inflater.inflate(R.layout.card_item_mine_msg_center, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemMineMsgCenterBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup, so the error path reports the view that was actually
        // missing.
        int id;
        missingId: {
            id = R.id.badge;
            HwEventBadge badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // This cast needs no id, so id still holds R.id.badge, and a root of the wrong type
            // throws ClassCastException instead of the missing-view error.
            ConstraintLayout item = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            // findChildViewById returns null when no descendant has this id, which sends control
            // to the error path.
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new CardItemMineMsgCenterBinding((ConstraintLayout) rootView, badge, item, ivIcon,
                    tvDesc, tvTime, tvTitle);
        }
        // For example, if tv_time is absent, the lookups for badge, iv_icon and tv_desc succeed,
        // the break leaves id as R.id.tv_time, and its full resource name is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
