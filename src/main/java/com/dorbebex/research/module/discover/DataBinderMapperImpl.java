/*
 * Maps layout resource ids and view tags to the binding classes of this module's four data-bound
 * layouts. A layout id is first narrowed to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching binding implementation is built. getLayoutId runs
 * the reverse lookup from tag to layout id, and collectDependencies lists the mappers of other
 * libraries so ids unknown here can be resolved there.
 */
package com.dorbebex.research.module.discover;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.module.discover.databinding.ArticlesFieldBindingImpl;
import com.dorbebex.research.module.discover.databinding.FragmentDiscoverTabBindingImpl;
import com.dorbebex.research.module.discover.databinding.ItemFieldBindingImpl;
import com.dorbebex.research.module.discover.databinding.ItemRouteBannerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ARTICLESFIELD = 1;
  private static final int LAYOUT_FRAGMENTDISCOVERTAB = 2;
  private static final int LAYOUT_ITEMFIELD = 3;
  private static final int LAYOUT_ITEMROUTEBANNER = 4;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.articles_field, LAYOUT_ARTICLESFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover_tab, LAYOUT_FRAGMENTDISCOVERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_field, LAYOUT_ITEMFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_route_banner, LAYOUT_ITEMROUTEBANNER);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_field maps to 3 and reaches the item_field case; a layout this table
    // lacks maps to 0, skips the block and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares it; a view with a null
      // tag cannot be matched and fails immediately.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ARTICLESFIELD: {
          // The "_0" tag ties the view to this exact layout file; any other tag raises
          // IllegalArgumentException instead of building a mismatched binding.
          if("layout/articles_field_0".equals(tag)) {
            return new ArticlesFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for articles_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVERTAB: {
          if("layout/fragment_discover_tab_0".equals(tag)) {
            return new FragmentDiscoverTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELD: {
          if("layout/item_field_0".equals(tag)) {
            return new ItemFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROUTEBANNER: {
          if("layout/item_route_banner_0".equals(tag)) {
            return new ItemRouteBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_route_banner is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value callers get for any tag not in the table.
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw, so a missing tag is turned into 0 explicitly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four dependency mappers added below, which are returned in this
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.contract.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.library.widget.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Each key is the same tag string that getDataBinder checks for that layout, paired with its
     * resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/articles_field_0", R.layout.articles_field);
      sKeys.put("layout/fragment_discover_tab_0", R.layout.fragment_discover_tab);
      sKeys.put("layout/item_field_0", R.layout.item_field);
      sKeys.put("layout/item_route_banner_0", R.layout.item_route_banner);
    }
  }
}
