/*
 * Turns an inflated layout into its typed binding object for eighteen layouts, and answers lookups
 * from tag string to layout resource and from binding id to name. getDataBinder first translates
 * the resource id through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 18. It then
 * switches on that number and accepts the view only if its tag equals the one string expected for
 * that layout. getLayoutId reads InnerLayoutIdLookup, so the tag strings in the switch cases and
 * the keys there must stay identical. All tables are static and filled once, at class
 * initialization.
 */
package com.dorbebex.research.library.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.library.widget.databinding.BlurLayoutBaseToolbarBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogCommonSingleBottomBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogCommonbottomtipBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogCommonscrolltipBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogContentButtonBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogDownloadProgressWithButtonBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogLoadingBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogPrivacyBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogThreeButtonTipBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogTitleAndButtomBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogTitleAndButtonBindingImpl;
import com.dorbebex.research.library.widget.databinding.DialogTitleAndButtonLyraBindingImpl;
import com.dorbebex.research.library.widget.databinding.ItemPermissionBindingImpl;
import com.dorbebex.research.library.widget.databinding.ItemShareChannelBindingImpl;
import com.dorbebex.research.library.widget.databinding.LayoutBaseToolbarBindingImpl;
import com.dorbebex.research.library.widget.databinding.ViewListpatternBottomLineBindingImpl;
import com.dorbebex.research.library.widget.databinding.ViewNotSupportStepTipsBindingImpl;
import com.dorbebex.research.library.widget.databinding.ViewTopPermissionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; every method reads only the static tables, so any
 * instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local numbers begin at 1, not 0, because SparseIntArray.get returns 0 for an id it does not
   * hold; the > 0 test in both getDataBinder methods treats 0 as an unknown layout, so a constant
   * of 0 would never be dispatched.
   */
  private static final int LAYOUT_BLURLAYOUTBASETOOLBAR = 1;

  private static final int LAYOUT_DIALOGCOMMONSINGLEBOTTOM = 2;

  private static final int LAYOUT_DIALOGCOMMONBOTTOMTIP = 3;

  private static final int LAYOUT_DIALOGCOMMONSCROLLTIP = 4;

  private static final int LAYOUT_DIALOGCONTENTBUTTON = 5;

  private static final int LAYOUT_DIALOGDOWNLOADPROGRESSWITHBUTTON = 6;

  private static final int LAYOUT_DIALOGLOADING = 7;

  private static final int LAYOUT_DIALOGPRIVACY = 8;

  private static final int LAYOUT_DIALOGTHREEBUTTONTIP = 9;

  private static final int LAYOUT_DIALOGTITLEANDBUTTOM = 10;

  private static final int LAYOUT_DIALOGTITLEANDBUTTON = 11;

  private static final int LAYOUT_DIALOGTITLEANDBUTTONLYRA = 12;

  private static final int LAYOUT_ITEMPERMISSION = 13;

  private static final int LAYOUT_ITEMSHARECHANNEL = 14;

  private static final int LAYOUT_LAYOUTBASETOOLBAR = 15;

  private static final int LAYOUT_VIEWLISTPATTERNBOTTOMLINE = 16;

  private static final int LAYOUT_VIEWNOTSUPPORTSTEPTIPS = 17;

  private static final int LAYOUT_VIEWTOPPERMISSIONS = 18;

  /**
   * Maps each R.layout resource id to one of the local numbers above; its capacity of 18 equals
   * the number of puts below. For a binding to be built, a layout must appear here, in
   * InnerLayoutIdLookup and as a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Runs once when the class is initialized, before any method can read the table; the shown
    // code never writes to the table afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.blur_layout_base_toolbar, LAYOUT_BLURLAYOUTBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_common_single_bottom, LAYOUT_DIALOGCOMMONSINGLEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_commonbottomtip, LAYOUT_DIALOGCOMMONBOTTOMTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_commonscrolltip, LAYOUT_DIALOGCOMMONSCROLLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_content_button, LAYOUT_DIALOGCONTENTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_download_progress_with_button, LAYOUT_DIALOGDOWNLOADPROGRESSWITHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_three_button_tip, LAYOUT_DIALOGTHREEBUTTONTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_title_and_buttom, LAYOUT_DIALOGTITLEANDBUTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_title_and_button, LAYOUT_DIALOGTITLEANDBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.dialog_title_and_button_lyra, LAYOUT_DIALOGTITLEANDBUTTONLYRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.item_permission, LAYOUT_ITEMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.item_share_channel, LAYOUT_ITEMSHARECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.layout_base_toolbar, LAYOUT_LAYOUTBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.view_listpattern_bottom_line, LAYOUT_VIEWLISTPATTERNBOTTOMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.view_not_support_step_tips, LAYOUT_VIEWNOTSUPPORTSTEPTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorbebex.research.R.layout.view_top_permissions, LAYOUT_VIEWTOPPERMISSIONS);
  }

  /**
   * Try to create a ViewDataBinding based on layout tag
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: layoutId R.layout.dialog_loading gives 7 (LAYOUT_DIALOGLOADING); any id not put in
    // the static block gives 0, and the method then returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view of an unknown layout needs no tag at
      // all.
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails here with RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, compared with String.equals: "layout/", then the layout
      // name, then "_0". For dialog_loading the tag must be "layout/dialog_loading_0". Any other
      // value, such as "layout/dialog_loading_1", throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_BLURLAYOUTBASETOOLBAR: {
          if ("layout/blur_layout_base_toolbar_0".equals(tag)) {
            return new BlurLayoutBaseToolbarBindingImpl(bindingComponent, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, so a tag that is not a String still prints through its toString.
          throw new IllegalArgumentException("The tag for blur_layout_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONSINGLEBOTTOM: {
          if ("layout/dialog_common_single_bottom_0".equals(tag)) {
            return new DialogCommonSingleBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_single_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONBOTTOMTIP: {
          if ("layout/dialog_commonbottomtip_0".equals(tag)) {
            return new DialogCommonbottomtipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_commonbottomtip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONSCROLLTIP: {
          if ("layout/dialog_commonscrolltip_0".equals(tag)) {
            return new DialogCommonscrolltipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_commonscrolltip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTENTBUTTON: {
          if ("layout/dialog_content_button_0".equals(tag)) {
            return new DialogContentButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_content_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADPROGRESSWITHBUTTON: {
          if ("layout/dialog_download_progress_with_button_0".equals(tag)) {
            return new DialogDownloadProgressWithButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_progress_with_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHREEBUTTONTIP: {
          if ("layout/dialog_three_button_tip_0".equals(tag)) {
            return new DialogThreeButtonTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_three_button_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTITLEANDBUTTOM: {
          if ("layout/dialog_title_and_buttom_0".equals(tag)) {
            return new DialogTitleAndButtomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_title_and_buttom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTITLEANDBUTTON: {
          if ("layout/dialog_title_and_button_0".equals(tag)) {
            return new DialogTitleAndButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_title_and_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTITLEANDBUTTONLYRA: {
          if ("layout/dialog_title_and_button_lyra_0".equals(tag)) {
            return new DialogTitleAndButtonLyraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_title_and_button_lyra is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSION: {
          if ("layout/item_permission_0".equals(tag)) {
            return new ItemPermissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARECHANNEL: {
          if ("layout/item_share_channel_0".equals(tag)) {
            return new ItemShareChannelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_share_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASETOOLBAR: {
          if ("layout/layout_base_toolbar_0".equals(tag)) {
            return new LayoutBaseToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTPATTERNBOTTOMLINE: {
          if ("layout/view_listpattern_bottom_line_0".equals(tag)) {
            // This binding class is built from a View array, so the single view is wrapped in a
            // one-element array; it is also the only layout handled by the array overload below.
            return new ViewListpatternBottomLineBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_listpattern_bottom_line is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOTSUPPORTSTEPTIPS: {
          if ("layout/view_not_support_step_tips_0".equals(tag)) {
            return new ViewNotSupportStepTipsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_not_support_step_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOPPERMISSIONS: {
          if ("layout/view_top_permissions_0".equals(tag)) {
            return new ViewTopPermissionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_top_permissions is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0, since every number from 1 to 18 either returns a
    // binding or throws above.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first because views[0] is read for the tag below; null or empty input returns null
    // for any layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; an unknown layoutId gives 0 and returns null
    // even though the array is non-empty.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is compared; the whole array is then passed to the binding
      // constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only view_listpattern_bottom_line has a case here. Any other known layout, such as
      // dialog_loading, finds no case and returns null below even when its tag is valid. A tagless
      // first view still throws above.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWLISTPATTERNBOTTOMLINE: {
          if ("layout/view_listpattern_bottom_line_0".equals(tag)) {
            return new ViewListpatternBottomLineBindingImpl(bindingComponent, views);
          }
          // Same exact-match rule as the single-view overload: a wrong tag on views[0] throws
          // rather than returning null.
          throw new IllegalArgumentException("The tag for view_listpattern_bottom_line is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call holding one fresh instance of each dependency mapper; the
    // capacity of 3 matches the three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    // Besides the two mappers that the push package also lists, this module adds the share
    // package's mapper.
    result.add(new com.dorbebex.research.library.share.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Find the layout resources that may resolve given tags
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without touching the HashMap; 0 is also returned for any tag not listed
    // in InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_privacy_0" returns R.layout.dialog_privacy, the same resource id
    // that INTERNAL_LAYOUT_ID_LOOKUP maps to local number 8.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for id 0 and null for every other id, since InnerBrLookup holds no other
    // entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  /**
   * As a nested class, InnerLayoutIdLookup is initialized on its first use, which in the shown
   * code happens in getLayoutId. Its keys are the same strings that each switch case compares
   * against.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Entries mirror INTERNAL_LAYOUT_ID_LOOKUP in the same order. Renaming a layout means
      // changing its key here, its put in the outer static block and its case string together.
      sKeys.put("layout/blur_layout_base_toolbar_0", com.dorbebex.research.R.layout.blur_layout_base_toolbar);
      sKeys.put("layout/dialog_common_single_bottom_0", com.dorbebex.research.R.layout.dialog_common_single_bottom);
      sKeys.put("layout/dialog_commonbottomtip_0", com.dorbebex.research.R.layout.dialog_commonbottomtip);
      sKeys.put("layout/dialog_commonscrolltip_0", com.dorbebex.research.R.layout.dialog_commonscrolltip);
      sKeys.put("layout/dialog_content_button_0", com.dorbebex.research.R.layout.dialog_content_button);
      sKeys.put("layout/dialog_download_progress_with_button_0", com.dorbebex.research.R.layout.dialog_download_progress_with_button);
      sKeys.put("layout/dialog_loading_0", com.dorbebex.research.R.layout.dialog_loading);
      sKeys.put("layout/dialog_privacy_0", com.dorbebex.research.R.layout.dialog_privacy);
      sKeys.put("layout/dialog_three_button_tip_0", com.dorbebex.research.R.layout.dialog_three_button_tip);
      sKeys.put("layout/dialog_title_and_buttom_0", com.dorbebex.research.R.layout.dialog_title_and_buttom);
      sKeys.put("layout/dialog_title_and_button_0", com.dorbebex.research.R.layout.dialog_title_and_button);
      sKeys.put("layout/dialog_title_and_button_lyra_0", com.dorbebex.research.R.layout.dialog_title_and_button_lyra);
      sKeys.put("layout/item_permission_0", com.dorbebex.research.R.layout.item_permission);
      sKeys.put("layout/item_share_channel_0", com.dorbebex.research.R.layout.item_share_channel);
      sKeys.put("layout/layout_base_toolbar_0", com.dorbebex.research.R.layout.layout_base_toolbar);
      sKeys.put("layout/view_listpattern_bottom_line_0", com.dorbebex.research.R.layout.view_listpattern_bottom_line);
      sKeys.put("layout/view_not_support_step_tips_0", com.dorbebex.research.R.layout.view_not_support_step_tips);
      sKeys.put("layout/view_top_permissions_0", com.dorbebex.research.R.layout.view_top_permissions);
    }
  }

  /**
   * Holds binding-id names; only id 0, named "_all", is registered.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      // The SparseArray capacity of 1 matches this single entry.
      sKeys.put(0, "_all");
    }
  }
}
