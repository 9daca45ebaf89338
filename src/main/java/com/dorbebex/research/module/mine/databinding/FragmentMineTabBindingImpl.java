/*
 * Connects the mine-tab layout's views to typed fields and keeps one included sub-layout binding
 * in step with this one. The static tables tell mapBindings which of the 27 slots each id-bearing
 * or included view fills. The private constructor then hands those slots to the parent class,
 * wires the included bottom-line binding in as a contained binding and marks everything dirty.
 * Rebind state lives in mDirtyFlags under the instance lock. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to the included binding, so both refresh
 * together.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMineTabBindingImpl extends FragmentMineTabBinding  {

    /**
     * Include table sized for 27 slots: the view in slot 1 holds one include of the bottom-line
     * layout, and that include's binding lands in slot 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slot indexes. For example, R.id.bt_login goes to slot 19, which the
     * constructor casts to the button passed first to the parent. Slots 0, 1, 2 and 6 have no id
     * entry and are found through tags or the include table instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"view_hwlistpattern_bottom_line"},
            new int[] {6},
            new int[] {com.dorbebex.research.R.layout.view_hwlistpattern_bottom_line});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorbebex.research.R.id.item_personal_detail, 3);
        sViewsWithIds.put(com.dorbebex.research.R.id.item_server, 4);
        sViewsWithIds.put(com.dorbebex.research.R.id.item_recommend_to_friend, 5);
        sViewsWithIds.put(com.dorbebex.research.R.id.coordinate_ly, 7);
        sViewsWithIds.put(com.dorbebex.research.R.id.mine_user_info_header, 8);
        sViewsWithIds.put(com.dorbebex.research.R.id.collaps_toolbar_layout, 9);
        sViewsWithIds.put(com.dorbebex.research.R.id.toolbar, 10);
        sViewsWithIds.put(com.dorbebex.research.R.id.img_avatar, 11);
        sViewsWithIds.put(com.dorbebex.research.R.id.ly_name, 12);
        sViewsWithIds.put(com.dorbebex.research.R.id.tv_user_name, 13);
        sViewsWithIds.put(com.dorbebex.research.R.id.tv_login_tips, 14);
        sViewsWithIds.put(com.dorbebex.research.R.id.medal_layout, 15);
        sViewsWithIds.put(com.dorbebex.research.R.id.member, 16);
        sViewsWithIds.put(com.dorbebex.research.R.id.spac_view, 17);
        sViewsWithIds.put(com.dorbebex.research.R.id.point_medal, 18);
        sViewsWithIds.put(com.dorbebex.research.R.id.bt_login, 19);
        sViewsWithIds.put(com.dorbebex.research.R.id.nested_scrollview, 20);
        sViewsWithIds.put(com.dorbebex.research.R.id.ly_content, 21);
        sViewsWithIds.put(com.dorbebex.research.R.id.my_research_info, 22);
        sViewsWithIds.put(com.dorbebex.research.R.id.my_joined_research, 23);
        sViewsWithIds.put(com.dorbebex.research.R.id.my_service_title, 24);
        sViewsWithIds.put(com.dorbebex.research.R.id.cv_course_wrapper, 25);
        sViewsWithIds.put(com.dorbebex.research.R.id.recommend_parent, 26);
    }
    /**
     * Slot 1, the container that holds the include; it is kept here because no parent field
     * receives it.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    /**
     * Collects every view into a 27-element array in one walk of the tree, then delegates to the
     * private constructor.
     */
    public FragmentMineTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMineTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the included binding, watched
        // as local field 0. Slots 3, 4 and 5 are wrapped as card item bindings, or become null
        // when that slot was not filled.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[19]
            , (com.dorbebex.research.module.mine.widget.CustomCollapsingToolbarLayout) bindings[9]
            , (com.dorbebex.research.module.mine.widget.MineCoordinateLayout) bindings[7]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[25]
            , (com.dorbebex.research.library.widget.imageview.CircleImageView) bindings[11]
            , (bindings[3] != null) ? CardItemMineBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[5] != null) ? CardItemMineBinding.bind((android.view.View) bindings[5]) : null
            , (bindings[4] != null) ? CardItemMineBinding.bind((android.view.View) bindings[4]) : null
            , (ViewHwlistpatternBottomLineBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (com.hihonor.membercard.ui.view.MineCardEntryView) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.dorbebex.research.module.mine.widget.MineUserResearchInfoView) bindings[22]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[24]
            , (com.dorbebex.research.library.widget.scrollview.HealthNestedScrollView) bindings[20]
            , (com.dorbebex.research.library.widget.fitinset.FitInsetFrameLayout) bindings[0]
            , (com.dorbebex.research.module.mine.widget.MinePointView) bindings[18]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[14]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[13]
            );
        // Ties the included binding to this one so that its rebind requests are routed through
        // this binding.
        setContainedBinding(this.lineItemPersonalDetail);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        // Tag-located views drop the binding tags that mapBindings used to find them.
        this.mboundView1.setTag(null);
        this.parentView.setTag(null);
        this.recommendParentLine.setTag(null);
        // Marks the root so the binding can later be found from its view.
        setRootTag(root);
        // Starts with the invalidate flag set, so the first executeBindings pass covers the whole
        // layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only flag 1 ("invalidate all") and replaces whatever flags were pending. It then
        // cascades to the included binding before scheduling a rebind.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        lineItemPersonalDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then asks the included binding; either one
        // pending makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lineItemPersonalDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lineItemPersonalDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id is not observed and yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeLineItemPersonalDetail((ViewHwlistpatternBottomLineBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A true result tells the parent class that the change needs a rebind; field ids other than 0
     * are ignored.
     */
    private boolean onChangeLineItemPersonalDetail(ViewHwlistpatternBottomLineBinding LineItemPersonalDetail, int fieldId) {
        // field id 0 marks a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags first, then runs the included binding's pending work; this layout has
        // no expressions of its own to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(lineItemPersonalDetail);
    }
    /**
     * Starts as all ones, so every flag reads dirty until the constructor's invalidateAll narrows
     * it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lineItemPersonalDetail
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
