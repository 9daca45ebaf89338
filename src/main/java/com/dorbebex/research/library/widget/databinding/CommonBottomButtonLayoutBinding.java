/*
 * Binds common_bottom_button_layout: two buttons, each in its own LinearLayout wrapper, inside a
 * ConstraintLayout root. The root is exposed twice, as getRoot() and as btContent. bind looks up
 * bt_cancel, bt_cancel_layout, bt_save and bt_save_layout in that order and throws on the first
 * missing id. inflate always ends in bind.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;

public final class CommonBottomButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwButton btCancel;

    @NonNull
    public final LinearLayout btCancelLayout;

    /**
     * This is the same object as rootView: bind passes the root for both, and no bt_content lookup
     * takes place.
     */
    @NonNull
    public final ConstraintLayout btContent;

    @NonNull
    public final HwButton btSave;

    @NonNull
    public final LinearLayout btSaveLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static CommonBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CommonBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params without attaching. A later
        // manual addView happens only if attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.common_bottom_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonBottomButtonLayoutBinding bind(@NonNull View rootView) {
        // Id of the view currently looked up, reported if it is missing
        int missingId = R.id.bt_cancel;
        // The four lookups are nested, so missingId always names the earliest absent view. For
        // example, with both buttons and bt_cancel_layout present but bt_save_layout absent, the
        // message reports bt_save_layout.
        HwButton btCancel = ViewBindings.findChildViewById(rootView, R.id.bt_cancel);
        if (btCancel != null) {
            missingId = R.id.bt_cancel_layout;
            LinearLayout btCancelLayout = ViewBindings.findChildViewById(rootView, R.id.bt_cancel_layout);
            if (btCancelLayout != null) {
                missingId = R.id.bt_save;
                HwButton btSave = ViewBindings.findChildViewById(rootView, R.id.bt_save);
                if (btSave != null) {
                    missingId = R.id.bt_save_layout;
                    LinearLayout btSaveLayout = ViewBindings.findChildViewById(rootView, R.id.bt_save_layout);
                    if (btSaveLayout != null) {
                        // The root is cast twice, once for rootView and once for btContent; a root
                        // that is not a ConstraintLayout throws ClassCastException.
                        return new CommonBottomButtonLayoutBinding((ConstraintLayout) rootView, btCancel, btCancelLayout, (ConstraintLayout) rootView, btSave, btSaveLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    private CommonBottomButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull HwButton btCancel, @NonNull LinearLayout btCancelLayout, @NonNull ConstraintLayout btContent, @NonNull HwButton btSave, @NonNull LinearLayout btSaveLayout) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btCancelLayout = btCancelLayout;
        this.btContent = btContent;
        this.btSave = btSave;
        this.btSaveLayout = btSaveLayout;
    }
}
