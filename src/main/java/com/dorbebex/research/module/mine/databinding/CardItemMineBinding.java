/*
 * View binding for the card_item_mine layout, whose root is a ConstraintLayout holding an icon, a
 * title, a badge and an arrow. inflate always inflates without attaching, adds the root to the
 * parent afterwards only when asked, and hands it to bind. bind looks up each required child by id
 * inside a labeled block. The first missing child breaks out, and its id becomes a resource name
 * in a NullPointerException, so a binding that is returned has every field non-null.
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
 * All fields are final and filled only by bind, so one instance stays tied to one inflated row.
 */
public final class CardItemMineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView hwlistpatternArrow;
    @NonNull
    public final HwEventBadge hwlistpatternBadge;
    @NonNull
    public final AppCompatImageView hwlistpatternIcon;
    @NonNull
    public final AppCompatTextView hwlistpatternTitle;
    /**
     * The same ConstraintLayout as rootView; bind assigns both from the root.
     */
    @NonNull
    public final ConstraintLayout item;

    private CardItemMineBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView hwlistpatternArrow, @NonNull HwEventBadge hwlistpatternBadge, @NonNull AppCompatImageView hwlistpatternIcon, @NonNull AppCompatTextView hwlistpatternTitle, @NonNull ConstraintLayout item) {
        this.rootView = rootView;
        this.hwlistpatternArrow = hwlistpatternArrow;
        this.hwlistpatternBadge = hwlistpatternBadge;
        this.hwlistpatternIcon = hwlistpatternIcon;
        this.hwlistpatternTitle = hwlistpatternTitle;
        this.item = item;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation, so the caller must add getRoot() to a parent.
     */
    @NonNull
    public static CardItemMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params without adding the root,
        // so the addView below does the attaching and runs at most once.
        View root = inflater.inflate(R.layout.card_item_mine, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemMineBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.hwlistpattern_arrow;
            // findChildViewById searches the root's descendants by id; a null result means the
            // inflated layout lacks that child.
            AppCompatImageView hwlistpatternArrow = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternArrow == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_badge;
            HwEventBadge hwlistpatternBadge = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternBadge == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_icon;
            AppCompatImageView hwlistpatternIcon = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternIcon == null) {
                break missingId;
            }

            id = R.id.hwlistpattern_title;
            AppCompatTextView hwlistpatternTitle = ViewBindings.findChildViewById(rootView, id);
            if (hwlistpatternTitle == null) {
                break missingId;
            }

            // The root needs no lookup; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout item = (ConstraintLayout) rootView;

            return new CardItemMineBinding((ConstraintLayout) rootView, hwlistpatternArrow,
                    hwlistpatternBadge, hwlistpatternIcon, hwlistpatternTitle, item);
        }
        // Reached only through a break. For example, if hwlistpattern_badge is absent, id still
        // holds R.id.hwlistpattern_badge and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
