/*
 * Concrete binding for fragment_home_tab. A static table gives 19 view ids slots 1 to 19, and
 * mapBindings fills a 20-slot array in which slot 0 is the root layout. The private constructor
 * then passes those views to the parent in its parameter order. mDirtyFlags is shared by
 * invalidateAll, hasPendingBindings and executeBindings, each guarded by synchronizing on this.
 * The layout binds no variables or observables, so the flags only record that a rebind was
 * requested.
 */
package com.dorbebex.research.module.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;

public class FragmentHomeTabBindingImpl extends FragmentHomeTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so there are no nested bindings to resolve.
        sIncludes = null;
        // Each number is an index into the array from mapBindings; for example R.id.collapsing
        // maps to 3, so the constructor casts bindings[3] to CollapsingToolbarLayout. Changing a
        // slot means changing the matching cast index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_top_bg, 1);
        sViewsWithIds.put(R.id.toolbar_text, 2);
        sViewsWithIds.put(R.id.collapsing, 3);
        sViewsWithIds.put(R.id.ns_project, 4);
        sViewsWithIds.put(R.id.welcome_text, 5);
        sViewsWithIds.put(R.id.welcome_text_2, 6);
        sViewsWithIds.put(R.id.person_icon, 7);
        sViewsWithIds.put(R.id.research_list, 8);
        sViewsWithIds.put(R.id.cv_myFriend_home, 9);
        sViewsWithIds.put(R.id.ll_myFriend_layout, 10);
        sViewsWithIds.put(R.id.ll_myFriend_layout_text, 11);
        sViewsWithIds.put(R.id.friend_home_tx1, 12);
        sViewsWithIds.put(R.id.friend_home_tx2, 13);
        sViewsWithIds.put(R.id.friend_home_heart, 14);
        sViewsWithIds.put(R.id.cv_myFriend, 15);
        sViewsWithIds.put(R.id.myFriend_layout, 16);
        sViewsWithIds.put(R.id.tv_friend_count, 17);
        sViewsWithIds.put(R.id.friend_list, 18);
        sViewsWithIds.put(R.id.tx_bottom, 19);
    }

    public FragmentHomeTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the 19 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 0 means no observable fields are tracked. A mismatched index or type
        // here throws ClassCastException when the binding is constructed.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[15]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[9]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[14]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[4]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[17]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[19]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
            );
        // Clears the tag on the root view that mapBindings used to recognize it as a bound view.
        this.layoutProject.setTag(null);
        // Stores this binding on the root so a later bind or getBinding on that view finds it.
        setRootTag(root);
        // Marks the binding dirty during construction, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 0x1 is the only bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that executeBindings uses to clear them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change notification ever forces a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate; resetting to zero makes hasPendingBindings report false.
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs after super returns but before the constructor body, so invalidateAll
     * replaces the all-ones value with 0x1 during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
