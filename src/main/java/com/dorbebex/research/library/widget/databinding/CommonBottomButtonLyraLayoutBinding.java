/*
 * Binds common_bottom_button_lyra_layout, a ConstraintLayout root with the buttons bt_cancel and
 * bt_save, to typed fields. inflate always ends in bind, which builds the holder only if both
 * buttons are found.
 */
package com.dorbebex.research.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.dorbebex.research.R;

public final class CommonBottomButtonLyraLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwButton btCancel;

    @NonNull
    public final HwButton btSave;

    private CommonBottomButtonLyraLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull HwButton btCancel, @NonNull HwButton btSave) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btSave = btSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static CommonBottomButtonLyraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CommonBottomButtonLyraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params without attaching. The view is
        // added by hand only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.common_bottom_button_lyra_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonBottomButtonLyraLayoutBinding bind(@NonNull View rootView) {
        // Id of the view currently looked up, reported if it is missing
        int missingId = R.id.bt_cancel;
        // If bt_cancel is absent, the error names bt_cancel and bt_save is never looked up. If
        // only bt_save is absent, missingId has already moved on to bt_save.
        HwButton btCancel = ViewBindings.findChildViewById(rootView, R.id.bt_cancel);
        if (btCancel != null) {
            missingId = R.id.bt_save;
            HwButton btSave = ViewBindings.findChildViewById(rootView, R.id.bt_save);
            if (btSave != null) {
                // Needs a ConstraintLayout root; any other root type throws ClassCastException.
                return new CommonBottomButtonLyraLayoutBinding((ConstraintLayout) rootView, btCancel, btSave);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
