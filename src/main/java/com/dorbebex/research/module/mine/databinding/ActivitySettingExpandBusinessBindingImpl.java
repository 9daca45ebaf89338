/*
 * Implements the expand-business binding: it locates six views, then shows or hides the icon,
 * title and content views according to isAgreement. setIsAgreement, called directly or through
 * setVariable, records the value and marks bit 0x1 dirty, and invalidateAll marks bit 0x2.
 * executeBindings turns either bit into a visibility change on the next rebind, reading and
 * clearing mDirtyFlags under synchronized(this).
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySettingExpandBusinessBindingImpl extends ActivitySettingExpandBusinessBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the scroll container and the recycler view are found by id, in slots 4 and 5; slots
        // 0 to 3 hold the root and the three views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorbebex.research.R.id.root_container, 4);
        sViewsWithIds.put(com.dorbebex.research.R.id.rv_expand_business, 5);
    }

    public ActivitySettingExpandBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySettingExpandBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With a local field count of 0, no observable fields are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[4]
            , (com.dorbebex.research.library.widget.fitinset.FitInsetRecyclerView) bindings[5]
            );
        // Clears the binding tags on the root and on the three views bound to isAgreement.
        this.expandBusinessContent.setTag(null);
        this.expandBusinessIcon.setTag(null);
        this.expandBusinessTitle.setTag(null);
        this.hnBlurPattern.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id that setIsAgreement sends to notifyPropertyChanged; any other id is
        // rejected with false. A value that is not a Boolean throws ClassCastException at the
        // cast.
        if (1 == variableId) {
            setIsAgreement((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsAgreement(@Nullable Boolean IsAgreement) {
        this.mIsAgreement = IsAgreement;
        // Bit 0x1 is ORed in so that a pending full invalidation is kept; notifyPropertyChanged
        // then informs property listeners before the rebind is requested.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a change that arrives during this pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isAgreement = mIsAgreement;
        boolean safeUnboxIsAgreement = false;
        int isAgreementExpandBusinessContentAndroidVisibleGoneCom = 0;

        // Mask 0x3 matches either a new isAgreement value or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read safeUnbox(isAgreement)
                    safeUnboxIsAgreement = ViewDataBinding.safeUnbox(isAgreement);
                // Bits 0x4 and 0x8 are set only on the local copy and are not read again in this
                // method.
                if((dirtyFlags & 0x3L) != 0) {
                    if(safeUnboxIsAgreement) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read isAgreement ? View.VISIBLE : View.GONE
                    isAgreementExpandBusinessContentAndroidVisibleGoneCom = ((safeUnboxIsAgreement) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox maps null to false, so setIsAgreement(null) sets all three views to GONE,
        // while TRUE makes all three VISIBLE; the root container and the list keep their own
        // visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            this.expandBusinessContent.setVisibility(isAgreementExpandBusinessContentAndroidVisibleGoneCom);
            this.expandBusinessIcon.setVisibility(isAgreementExpandBusinessContentAndroidVisibleGoneCom);
            this.expandBusinessTitle.setVisibility(isAgreementExpandBusinessContentAndroidVisibleGoneCom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isAgreement
        flag 1 (0x2L): null
        flag 2 (0x4L): isAgreement ? View.VISIBLE : View.GONE
        flag 3 (0x8L): isAgreement ? View.VISIBLE : View.GONE
    flag mapping end*/
}
