/*
 * Binds bottom_button_button_layout, a ConstraintLayout root holding the buttons bt_cancel,
 * bt_save and bt_tip, to typed fields. inflate always finishes in bind, which looks the buttons up
 * in that order. bind throws on the first one that is absent, so a holder exists only when all
 * three are found.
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

public final class BottomButtonButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwButton btCancel;

    @NonNull
    public final HwButton btSave;

    @NonNull
    public final HwButton btTip;

    private BottomButtonButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull HwButton btCancel, @NonNull HwButton btSave, @NonNull HwButton btTip) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btSave = btSave;
        this.btTip = btTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static BottomButtonButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static BottomButtonButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params without attaching. The view is
        // then added by hand only when attachToParent is true, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.bottom_button_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomButtonButtonLayoutBinding bind(@NonNull View rootView) {
        // Id of the view currently looked up, reported if it is missing
        int missingId = R.id.bt_cancel;
        // Each lookup runs only if the one before it succeeded. Example: with bt_cancel and
        // bt_save found but bt_tip absent, missingId has reached bt_tip, and the exception carries
        // that resource name.
        HwButton btCancel = ViewBindings.findChildViewById(rootView, R.id.bt_cancel);
        if (btCancel != null) {
            missingId = R.id.bt_save;
            HwButton btSave = ViewBindings.findChildViewById(rootView, R.id.bt_save);
            if (btSave != null) {
                missingId = R.id.bt_tip;
                HwButton btTip = ViewBindings.findChildViewById(rootView, R.id.bt_tip);
                if (btTip != null) {
                    // Needs a ConstraintLayout root; any other root type throws
                    // ClassCastException.
                    return new BottomButtonButtonLayoutBinding((ConstraintLayout) rootView, btCancel, btSave, btTip);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
