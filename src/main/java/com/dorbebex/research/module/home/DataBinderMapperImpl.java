/*
 * Maps this module's eight layout resources to their binding classes. getDataBinder turns a layout
 * resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that
 * the view's tag names the same layout and constructs the matching binding; a layout it does not
 * know gives null. getLayoutId does the reverse lookup, from tag string to resource id, and
 * convertBrIdToString names the two variable ids. collectDependencies lists four other mappers to
 * be asked alongside this one.
 */
package com.dorbebex.research.module.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.module.home.databinding.ActivityConsentFormBindingImpl;
import com.dorbebex.research.module.home.databinding.ActivityResearchProjectPermissionBindingImpl;
import com.dorbebex.research.module.home.databinding.DialogChildBindingImpl;
import com.dorbebex.research.module.home.databinding.FragmentHomeTabBindingImpl;
import com.dorbebex.research.module.home.databinding.HomeFriendItemBindingImpl;
import com.dorbebex.research.module.home.databinding.HomeProjectItemBindingImpl;
import com.dorbebex.research.module.home.databinding.IncludeIconTextLayoutBindingImpl;
import com.dorbebex.research.module.home.databinding.ResearchProjectItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HashUtil;
import unnamed.MessageFormatter;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYCONSENTFORM = 1;

    private static final int LAYOUT_ACTIVITYRESEARCHPROJECTPERMISSION = 2;

    private static final int LAYOUT_DIALOGCHILD = 3;

    private static final int LAYOUT_FRAGMENTHOMETAB = 4;

    private static final int LAYOUT_HOMEFRIENDITEM = 5;

    private static final int LAYOUT_HOMEPROJECTITEM = 6;

    private static final int LAYOUT_INCLUDEICONTEXTLAYOUT = 7;

    private static final int LAYOUT_RESEARCHPROJECTITEM = 8;

    /**
     * Keys are R.layout resource ids and values are the LAYOUT_ constants above; the capacity of 8
     * matches the eight entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consent_form, LAYOUT_ACTIVITYCONSENTFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_research_project_permission, LAYOUT_ACTIVITYRESEARCHPROJECTPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_child, LAYOUT_DIALOGCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tab, LAYOUT_FRAGMENTHOMETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_friend_item, LAYOUT_HOMEFRIENDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_project_item, LAYOUT_HOMEPROJECTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_icon_text_layout, LAYOUT_INCLUDEICONTEXTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.research_project_item, LAYOUT_RESEARCHPROJECTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view,
                                         int layoutId) {
        // Example: R.layout.dialog_child gives 3 and selects the LAYOUT_DIALOGCHILD case. A layout
        // id this module does not own is absent, gives 0, skips the switch, and the method returns
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout id on an untagged view is an error here, not a null result, so no
            // other mapper gets a chance to bind it.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCONSENTFORM: {
                    // The tag must equal this layout's tag string exactly. A view from another
                    // layout passed with this id falls through to the exception, which reports the
                    // tag actually received; the other cases follow the same pattern.
                    if ("layout/activity_consent_form_0".equals(tag)) {
                        return new ActivityConsentFormBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_consent_form is invalid. Received: ", tag));
                }
                case LAYOUT_ACTIVITYRESEARCHPROJECTPERMISSION: {
                    if ("layout/activity_research_project_permission_0".equals(tag)) {
                        return new ActivityResearchProjectPermissionBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_research_project_permission is invalid. Received: ", tag));
                }
                case LAYOUT_DIALOGCHILD: {
                    if ("layout/dialog_child_0".equals(tag)) {
                        return new DialogChildBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for dialog_child is invalid. Received: ", tag));
                }
                case LAYOUT_FRAGMENTHOMETAB: {
                    if ("layout/fragment_home_tab_0".equals(tag)) {
                        return new FragmentHomeTabBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_home_tab is invalid. Received: ", tag));
                }
                case LAYOUT_HOMEFRIENDITEM: {
                    if ("layout/home_friend_item_0".equals(tag)) {
                        return new HomeFriendItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for home_friend_item is invalid. Received: ", tag));
                }
                case LAYOUT_HOMEPROJECTITEM: {
                    if ("layout/home_project_item_0".equals(tag)) {
                        return new HomeProjectItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for home_project_item is invalid. Received: ", tag));
                }
                case LAYOUT_INCLUDEICONTEXTLAYOUT: {
                    if ("layout/include_icon_text_layout_0".equals(tag)) {
                        return new IncludeIconTextLayoutBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for include_icon_text_layout is invalid. Received: ", tag));
                }
                case LAYOUT_RESEARCHPROJECTITEM: {
                    if ("layout/research_project_item_0".equals(tag)) {
                        return new ResearchProjectItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.concat("The tag for research_project_item is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the eight
        // known cases either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views,
                                         int layoutId) {
        // A null or empty array returns before any lookup, so views[0] below always exists.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds new mapper instances, added in the order they appear below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.dorbebex.research.contract.DataBinderMapperImpl());
        result.add(new com.dorbebex.research.library.widget.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an unknown tag, and the ternary turns that into 0 instead
        // of letting unboxing throw a NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than 0 and 1, so unknown ids come back as
        // null.
        String tmpVal = InnerBrLookup.sKeys.get(id);
        return tmpVal;
    }

    /**
     * Holder for the tag-to-layout-id table; Java fills it in the static block the first time
     * sKeys is touched, which here is the first non-null getLayoutId call.
     */
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            // Covers the same eight layouts and tag strings that getDataBinder checks.
            HashUtil.putEntries(R.layout.activity_consent_form, sKeys, "layout/activity_consent_form_0",
                    R.layout.activity_research_project_permission, "layout/activity_research_project_permission_0",
                    R.layout.dialog_child, "layout/dialog_child_0", R.layout.fragment_home_tab,
                    "layout/fragment_home_tab_0");
            HashUtil.putEntries(R.layout.home_friend_item, sKeys, "layout/home_friend_item_0", R.layout.home_project_item,
                    "layout/home_project_item_0", R.layout.include_icon_text_layout,
                    "layout/include_icon_text_layout_0", R.layout.research_project_item,
                    "layout/research_project_item_0");
        }
    }

    /**
     * Names for binding variable ids 0 and 1, read only by convertBrIdToString.
     */
    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
        }
    }
}
