/*
 * Binds the settings screen layout: it resolves sixteen view slots from the inflated tree, wraps
 * seven included layouts as child bindings and drives them as one unit. The static tables tell
 * mapBindings where each view or include lands in the bindings array, and the private constructor
 * hands those slots to the base class. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each fan out to the same seven child bindings, so a rebind of this screen
 * rebinds every include. mDirtyFlags is guarded by synchronized(this); bits 0 to 2 mark changes
 * reported by three children, and bit 3 marks a full invalidation.
 */
package com.dorbebex.research.module.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 1 holds three includes, two item_title and one
        // item_authorized_by_relatives, whose bindings land in slots 4, 5 and 6; the constructor
        // reads slot 4 as otherTitle and slot 6 as switchTitle.
        sIncludes.setIncludes(1, 
            new java.lang.String[] {"item_title", "item_authorized_by_relatives", "item_title"},
            new int[] {4, 5, 6},
            new int[] {com.dorbebex.research.R.layout.item_title, com.dorbebex.research.R.layout.item_authorized_by_relatives,
                    com.dorbebex.research.R.layout.item_title});
        // The view in slot 2 holds four copies of the bottom-line layout in slots 7 to 10, which
        // become mboundView21 to mboundView24.
        sIncludes.setIncludes(2, 
            new java.lang.String[] {"view_hwlistpattern_bottom_line2", "view_hwlistpattern_bottom_line2",
                    "view_hwlistpattern_bottom_line2", "view_hwlistpattern_bottom_line2"},
            new int[] {7, 8, 9, 10},
            new int[] {com.dorbebex.research.R.layout.view_hwlistpattern_bottom_line2,
                    com.dorbebex.research.R.layout.view_hwlistpattern_bottom_line2,
                    com.dorbebex.research.R.layout.view_hwlistpattern_bottom_line2,
                    com.dorbebex.research.R.layout.view_hwlistpattern_bottom_line2});
        // Views found by id rather than by binding tag: the update entry in slot 3 and the
        // container, list and label views in slots 11 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorbebex.research.R.id.check_for_updates, 3);
        sViewsWithIds.put(com.dorbebex.research.R.id.setting_content, 11);
        sViewsWithIds.put(com.dorbebex.research.R.id.privacy_manager, 12);
        sViewsWithIds.put(com.dorbebex.research.R.id.personal_collection_list, 13);
        sViewsWithIds.put(com.dorbebex.research.R.id.personal_sharing_list, 14);
        sViewsWithIds.put(com.dorbebex.research.R.id.about, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    /**
     * Child bindings for the four bottom-line includes; each is registered with
     * setContainedBinding in the constructor, so the base class treats it as part of this binding.
     */
    @Nullable
    private final com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding mboundView21;
    @Nullable
    private final com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding mboundView22;
    @Nullable
    private final com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding mboundView23;
    @Nullable
    private final com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding mboundView24;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives onFieldChange the ids 0 to 2. The view in slot 3 is
        // wrapped here with CardItemSinglelineRightArrowNobgBinding.bind, or null is passed when
        // mapBindings found nothing in that slot.
        super(bindingComponent, root, 3
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[15]
            , (com.dorbebex.research.module.mine.databinding.ItemAuthorizedByRelativesBinding) bindings[5]
            , bindings[3] != null ? com.dorbebex.research.module.mine.databinding.CardItemSinglelineRightArrowNobgBinding.bind((android.view.View) bindings[3]) : null
            , (com.dorbebex.research.library.widget.FitInsetConstraintLayout) bindings[0]
            , (com.dorbebex.research.module.mine.databinding.ItemTitleBinding) bindings[6]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[13]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[14]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[11]
            , (com.dorbebex.research.module.mine.databinding.ItemTitleBinding) bindings[4]
            );
        // Only the two bound container views and the root get their tags cleared; the included
        // bindings are registered as children instead.
        setContainedBinding(this.authorizedByFriendsRelatives);
        this.hnBlurPattern.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[8];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[9];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2Binding) bindings[10];
        setContainedBinding(this.mboundView24);
        setContainedBinding(this.otherTitle);
        setContainedBinding(this.switchTitle);
        // Tags the root with this binding, then invalidateAll schedules the first bind of this
        // screen and all its includes.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning bit 3 rather than OR-ing it drops any earlier partial bits, since a full
        // rebind covers them; each child is then invalidated so its own bind also reruns.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        switchTitle.invalidateAll();
        authorizedByFriendsRelatives.invalidateAll();
        otherTitle.invalidateAll();
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView24.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's own flags are non-zero or if any of the seven
        // children has pending bindings; the checks stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (switchTitle.hasPendingBindings()) {
            return true;
        }
        if (authorizedByFriendsRelatives.hasPendingBindings()) {
            return true;
        }
        if (otherTitle.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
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
        // The owner is handed to every child so each include observes under the same lifecycle as
        // this screen.
        super.setLifecycleOwner(lifecycleOwner);
        switchTitle.setLifecycleOwner(lifecycleOwner);
        authorizedByFriendsRelatives.setLifecycleOwner(lifecycleOwner);
        otherTitle.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 is otherTitle, 1 is authorizedByFriendsRelatives and 2
        // is switchTitle; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOtherTitle((com.dorbebex.research.module.mine.databinding.ItemTitleBinding) object, fieldId);
            case 1 :
                return onChangeAuthorizedByFriendsRelatives((com.dorbebex.research.module.mine.databinding.ItemAuthorizedByRelativesBinding) object, fieldId);
            case 2 :
                return onChangeSwitchTitle((com.dorbebex.research.module.mine.databinding.ItemTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOtherTitle(com.dorbebex.research.module.mine.databinding.ItemTitleBinding OtherTitle, int fieldId) {
        // Only fieldId 0 marks the child dirty; for example, a change with fieldId 0 on otherTitle
        // ORs 0x1 into mDirtyFlags and returns true, while any other field id leaves the flags
        // alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthorizedByFriendsRelatives(com.dorbebex.research.module.mine.databinding.ItemAuthorizedByRelativesBinding AuthorizedByFriendsRelatives, int fieldId) {
        // Same rule as onChangeOtherTitle, setting bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchTitle(com.dorbebex.research.module.mine.databinding.ItemTitleBinding SwitchTitle, int fieldId) {
        // Same rule as onChangeOtherTitle, setting bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // All flags are cleared at once because this layout binds no expressions of its own;
            // the remaining work is running each child's pending bindings in the same order
            // invalidateAll used.
            mDirtyFlags = 0;
        }
        executeBindingsOn(switchTitle);
        executeBindingsOn(authorizedByFriendsRelatives);
        executeBindingsOn(otherTitle);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView24);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): other_title
        flag 1 (0x2L): authorized_by_friends_relatives
        flag 2 (0x4L): switch_title
        flag 3 (0x8L): null
    flag mapping end*/
}
