/*
 * Resolves this module's layout resource ids to their generated binding classes for the data
 * binding framework. A static table turns each of the nine layout ids into a local index from 1 to
 * 9, and getDataBinder switches on that index, checks the root view's tag against the one expected
 * tag string and builds the matching BindingImpl. LayoutNameLookup maps the same tag strings back
 * to layout ids, and BrIdNameLookup maps binding variable ids to names. collectDependencies
 * returns the mappers of four other modules, which the framework consults alongside this one for
 * layouts that are not listed here.
 */
package com.dorbebex.research.module.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.module.device.databinding.ActivityDeviceDetailBindingImpl;
import com.dorbebex.research.module.device.databinding.ActivityDevicePrdDetailBindingImpl;
import com.dorbebex.research.module.device.databinding.ActivityDeviceProjectBindingImpl;
import com.dorbebex.research.module.device.databinding.AdapterItemDeviceBoundBindingImpl;
import com.dorbebex.research.module.device.databinding.AdapterItemDeviceBoundMuchBindingImpl;
import com.dorbebex.research.module.device.databinding.FragmentDeviceHomeBindingImpl;
import com.dorbebex.research.module.device.databinding.FragmentDeviceProductListBindingImpl;
import com.dorbebex.research.module.device.databinding.ItemDeviceGuideBindingImpl;
import com.dorbebex.research.module.device.databinding.ItemDevicePopularBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MessageFormatter;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * keep meaning that the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 1;

  private static final int LAYOUT_ACTIVITYDEVICEPRDDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDEVICEPROJECT = 3;

  private static final int LAYOUT_ADAPTERITEMDEVICEBOUND = 4;

  private static final int LAYOUT_ADAPTERITEMDEVICEBOUNDMUCH = 5;

  private static final int LAYOUT_FRAGMENTDEVICEHOME = 6;

  private static final int LAYOUT_FRAGMENTDEVICEPRODUCTLIST = 7;

  private static final int LAYOUT_ITEMDEVICEGUIDE = 8;

  private static final int LAYOUT_ITEMDEVICEPOPULAR = 9;

  /**
   * The capacity of 9 matches the nine entries added below, so the table never grows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_prd_detail, LAYOUT_ACTIVITYDEVICEPRDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_project, LAYOUT_ACTIVITYDEVICEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_device_bound, LAYOUT_ADAPTERITEMDEVICEBOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_device_bound_much, LAYOUT_ADAPTERITEMDEVICEBOUNDMUCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_home, LAYOUT_FRAGMENTDEVICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_product_list, LAYOUT_FRAGMENTDEVICEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_guide, LAYOUT_ITEMDEVICEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_popular, LAYOUT_ITEMDEVICEPOPULAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is absent, so get yields 0, the branch is
    // skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagged layout is expected at this point, so a view without a tag is a hard error instead
      // of a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEDETAIL: {
          // Only this exact tag string is accepted, and any other tag, even one for a view of the
          // same layout, throws below.
          if ("layout/activity_device_detail_0".equals(tag)) {
            return new ActivityDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_device_detail is invalid. Received: ",  tag));
        }
        case  LAYOUT_ACTIVITYDEVICEPRDDETAIL: {
          if ("layout/activity_device_prd_detail_0".equals(tag)) {
            return new ActivityDevicePrdDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_device_prd_detail is invalid. Received: ",  tag));
        }
        case  LAYOUT_ACTIVITYDEVICEPROJECT: {
          if ("layout/activity_device_project_0".equals(tag)) {
            return new ActivityDeviceProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_device_project is invalid. Received: ",  tag));
        }
        case  LAYOUT_ADAPTERITEMDEVICEBOUND: {
          if ("layout/adapter_item_device_bound_0".equals(tag)) {
            return new AdapterItemDeviceBoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for adapter_item_device_bound is invalid. Received: ",  tag));
        }
        case  LAYOUT_ADAPTERITEMDEVICEBOUNDMUCH: {
          if ("layout/adapter_item_device_bound_much_0".equals(tag)) {
            return new AdapterItemDeviceBoundMuchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for adapter_item_device_bound_much is invalid. Received: ",  tag));
        }
        case  LAYOUT_FRAGMENTDEVICEHOME: {
          if ("layout/fragment_device_home_0".equals(tag)) {
            return new FragmentDeviceHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_device_home is invalid. Received: ",  tag));
        }
        case  LAYOUT_FRAGMENTDEVICEPRODUCTLIST: {
          if ("layout/fragment_device_product_list_0".equals(tag)) {
            return new FragmentDeviceProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_device_product_list is invalid. Received: ",  tag));
        }
        case  LAYOUT_ITEMDEVICEGUIDE: {
          if ("layout/item_device_guide_0".equals(tag)) {
            return new ItemDeviceGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_device_guide is invalid. Received: ",  tag));
        }
        case  LAYOUT_ITEMDEVICEPOPULAR: {
          if ("layout/item_device_popular_0".equals(tag)) {
            return new ItemDevicePopularBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_device_popular is invalid. Received: ",  tag));
        }
      }
    }
    // Layouts that are not in the table give null here instead of an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The framework uses this overload for layouts whose root is several views. None of this
    // module's layouts is built here, so every path ends in null, after an exception if the first
    // view of a known layout has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.contract.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.library.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id gives null because SparseArray.get returns null for
    // a missing key.
    String tmpResult = BrIdNameLookup.brIdToName.get(localId);
    return tmpResult;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same "no layout" result that an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutNameLookup.layoutNameToId.get(tag);
    // This null check avoids a NullPointerException when a missing entry would otherwise be
    // unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The nested holder classes run their static blocks only when first used, so each table is built
   * on first lookup and not when the mapper class loads.
   */
  public static final class BrIdNameLookup {
    public static final SparseArray<String> brIdToName = new SparseArray<String>(1);

    static{
      brIdToName.put(0, "_all");
    }
  }

  public static final class LayoutNameLookup {
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(9);

    static{
      // These keys must equal the tag strings compared in getDataBinder, and changing one side
      // alone breaks the lookup from tag to layout and back.
      layoutNameToId.put("layout/activity_device_detail_0", com.dorbebex.research.R.layout.activity_device_detail);
      layoutNameToId.put("layout/activity_device_prd_detail_0", com.dorbebex.research.R.layout.activity_device_prd_detail);
      layoutNameToId.put("layout/activity_device_project_0", com.dorbebex.research.R.layout.activity_device_project);
      layoutNameToId.put("layout/adapter_item_device_bound_0", com.dorbebex.research.R.layout.adapter_item_device_bound);
      layoutNameToId.put("layout/adapter_item_device_bound_much_0", com.dorbebex.research.R.layout.adapter_item_device_bound_much);
      layoutNameToId.put("layout/fragment_device_home_0", com.dorbebex.research.R.layout.fragment_device_home);
      layoutNameToId.put("layout/fragment_device_product_list_0", com.dorbebex.research.R.layout.fragment_device_product_list);
      layoutNameToId.put("layout/item_device_guide_0", com.dorbebex.research.R.layout.item_device_guide);
      layoutNameToId.put("layout/item_device_popular_0", com.dorbebex.research.R.layout.item_device_popular);
    }
  }
}
