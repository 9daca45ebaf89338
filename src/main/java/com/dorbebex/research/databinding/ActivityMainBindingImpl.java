/*
 * Binds R.layout.activity_main, whose root is an HnBlurBasePattern, and hands four child views
 * found by id to the base class fields. mapBindings fills a five-slot array: slot 0 is the root,
 * and slots 1 to 4 come from the id table in sViewsWithIds. The private constructor casts each
 * slot to its field type, marks the root with this binding and calls invalidateAll. With no
 * variables, the rebind cycle only sets and clears the dirty flag.
 */
package com.dorbebex.research.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.dorbebex.research.R;

/**
 * class ActivityMainBindingImpl.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to an array slot, e.g. R.id.hw_bottomNv goes to slot 3, which the constructor
     * casts to HwBottomNavigationView; each slot here must agree with that cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hn_blur_top_pattern, 1);
        sViewsWithIds.put(R.id.hn_blur_bottom_pattern, 2);
        sViewsWithIds.put(R.id.hw_bottomNv, 3);
        sViewsWithIds.put(R.id.fragment_place_holder, 4);
    }

    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent components, @NonNull View view) {
        this(components, view, mapBindings(components, view, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent components, View view, Object[] objects) {
        super(components, view, 0, (FrameLayout)objects[4], (HnBlurBottomContainer)objects[2],
                (HnBlurBasePattern)objects[0], (HnBlurTopContainer)objects[1],
                (HwBottomNavigationView)objects[3]);
        // Clears the tag that mapBindings read to place the root in slot 0; setRootTag then
        // records this binding on the same view.
        this.hnBlurPattern.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    /**
     * function invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * function hasPendingBindings.
     *
     * @return boolean
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * function setVariable.
     *
     * @param id int
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean setVariable(int id, @Nullable Object obj) {
        boolean handled = true;
        return handled;
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    /**
     * function executeBindings.
     */
    @Override
    public void executeBindings() {
        // There is nothing to write to the views, so running the bindings only marks them done.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
