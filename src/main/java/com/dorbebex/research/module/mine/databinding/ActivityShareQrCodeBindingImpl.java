/*
 * Concrete binding for the share QR code layout. The public constructor collects the layout's
 * views into an 11-slot array through mapBindings, guided by the static id-to-slot table. It hands
 * slots 1 to 10 to the parent constructor and keeps slot 0 as the root LinearLayout. Nothing is
 * bound from variables or observables, so the dirty flag is the only state: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reports it, and executeBindings just clears it.
 */
package com.dorbebex.research.module.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.HnTitleBar;
import com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView;
import com.dorbebex.research.library.widget.shareview.ShareView;

/**
 * 我的二维码
 */
public class ActivityShareQrCodeBindingImpl extends ActivityShareQrCodeBinding {
    /**
     * Null, so mapBindings has no included layouts to resolve here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Reports true for any id, but the value is neither stored nor used by executeBindings.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Starts at -1 so every bit reads as dirty until the first executeBindings; only zero means
     * nothing is pending.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the constructor's indexes: for example, the view with
        // R.id.toolbar is written to slot 1 and cast to HnTitleBar there.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.code_scrollview, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.ly_code, 4);
        sViewsWithIds.put(R.id.iv_qrcode, 5);
        sViewsWithIds.put(R.id.tv_tips, 6);
        sViewsWithIds.put(R.id.layout_no_net, 7);
        sViewsWithIds.put(R.id.iv_no_net, 8);
        sViewsWithIds.put(R.id.tv_no_net, 9);
        sViewsWithIds.put(R.id.share_rv, 10);
    }

    @Override
    public void invalidateAll() {
        // The same instance lock guards every read and write of mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public ActivityShareQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot in sViewsWithIds, leaving slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityShareQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HealthNestedScrollView) bindings[2]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (ShareView) bindings[10]
            , (HnTitleBar) bindings[1]
            , (AppCompatTextView) bindings[9]
            , (TextView) bindings[6]
            );
        // The root's tag is cleared once mapping is done, then setRootTag attaches this binding to
        // the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, which only clears the flag.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is observed, so a field change never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no binding expressions to evaluate, so only the flag is reset.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
