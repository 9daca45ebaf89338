/*
 * Concrete binding for blur_layout_base_toolbar with no variables or observable fields; its only
 * rebind work is forwarding into the toolbar stub's own binding. The public constructor maps the
 * view tree into a five-slot array using sViewsWithIds, hands the slots to the base constructor,
 * then marks everything dirty. mDirtyFlags, guarded by the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings. invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings clears it before running the stub's binding.
 */
package com.dorbebex.research.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.dorbebex.research.R;

public class BlurLayoutBaseToolbarBindingImpl extends BlurLayoutBaseToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero while a rebind is pending; it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        // Maps view ids to their slots in the array built by mapBindings. Slot 0 is not listed
        // here; the constructor uses it as the blur pattern.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hn_blur_top_pattern, 1);
        sViewsWithIds.put(R.id.base_toolbar, 2);
        sViewsWithIds.put(R.id.hn_blur_bottom_pattern, 3);
        sViewsWithIds.put(R.id.content_container, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    public BlurLayoutBaseToolbarBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 5 is the slot count: the four ids in sViewsWithIds take slots 1 to 4, and slot 0
        // completes the array.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private BlurLayoutBaseToolbarBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot indexes here must match sViewsWithIds, or the casts fail. Slot 2 is a ViewStub,
        // wrapped in a proxy so baseToolbar can later give back its inflated view and binding.
        super(dataBindingComponent, view, 0, new ViewStubProxy((ViewStub) objArr[2]), (HnBlurBasePattern) objArr[0], (FrameLayout) objArr[4], (HnBlurBottomContainer) objArr[3], (HnBlurTopContainer) objArr[1]);
        this.mDirtyFlags = -1;
        this.baseToolbar.setContainingBinding(this);
        this.blurPattern.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewStubProxy viewStubProxy = this.baseToolbar;
        // Before the stub is inflated it has no binding, so nothing runs here. After inflation,
        // its pending bindings run together with this one.
        if (viewStubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStubProxy.getBinding());
        }
    }
}
