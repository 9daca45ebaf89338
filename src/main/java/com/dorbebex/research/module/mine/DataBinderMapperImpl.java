/*
 * Maps this module's thirty-six layout resource ids to their ViewDataBinding classes, and maps
 * root-view tags back to layout ids. A requested layout id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a small local constant. getDataBinder then
 * switches on that constant, checks that the root view's tag equals the expected "layout/<name>_0"
 * string, and constructs the matching binding class. getLayoutId goes the other way through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All tables are static and
 * filled once in static initializers, so instances share them and hold no state of their own;
 * collectDependencies supplies the mappers of the libraries this module builds on.
 */
package com.dorbebex.research.module.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.research.R;
import com.dorbebex.research.module.mine.databinding.ActivityAboutBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityAddMemberByScanningQrCodeBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityAppUpgradeBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityAuthReturnVisitsBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityCustomizationBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityMessageRecordsBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityMineMsgCenterBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityMineRecommendToFriendBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityMineSysMsgBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityPermissionManagementBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityPrivacyBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivitySettingBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivitySettingExpandBusinessBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivitySharePreviewCommonBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityShareQrCodeBindingImpl;
import com.dorbebex.research.module.mine.databinding.ActivityWeeklyReportSharePreviewBindingImpl;
import com.dorbebex.research.module.mine.databinding.DialogAppUpgradeBindingImpl;
import com.dorbebex.research.module.mine.databinding.DialogNoTitleSingleBottomBindingImpl;
import com.dorbebex.research.module.mine.databinding.FragmentMineTabBindingImpl;
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireBeganBindingImpl;
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireDateBirthBindingImpl;
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireGenderBindingImpl;
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireHeightBindingImpl;
import com.dorbebex.research.module.mine.databinding.FragmentQuestionnaireWeightBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemAuthReturnVisitsBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemAuthorizedByRelativesBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemLoadingStateBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemMessageTypeBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemMineJoinedResearchBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemSettingExpandBindingImpl;
import com.dorbebex.research.module.mine.databinding.ItemTitleBindingImpl;
import com.dorbebex.research.module.mine.databinding.LayoutItemMsgBindingImpl;
import com.dorbebex.research.module.mine.databinding.LayoutMineUserResearchInfoBindingImpl;
import com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLine2BindingImpl;
import com.dorbebex.research.module.mine.databinding.ViewHwlistpatternBottomLineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HashUtil;
import unnamed.MessageFormatter;

/**
 * Extends the AndroidX DataBinderMapper so the data binding runtime can ask this module for
 * bindings. Each lookup override answers only for entries in the tables below and returns null or
 * 0 for anything else. getDataBinder throws instead when a known layout arrives with a missing or
 * wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {


  /**
   * The local ids run from 1 to 36, with no gaps and no repeats. They must stay positive, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not one of this
   * module's layouts". To add a layout, you need a new unique constant, a put in the static block,
   * a switch case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;


  private static final int LAYOUT_ACTIVITYADDMEMBERBYSCANNINGQRCODE = 2;


  private static final int LAYOUT_ACTIVITYAPPUPGRADE = 3;


  private static final int LAYOUT_ACTIVITYAUTHRETURNVISITS = 4;


  private static final int LAYOUT_ACTIVITYCUSTOMIZATION = 5;


  private static final int LAYOUT_ACTIVITYMESSAGECENTER = 6;


  private static final int LAYOUT_ACTIVITYMESSAGERECORDS = 7;


  private static final int LAYOUT_ACTIVITYMINEMSGCENTER = 8;


  private static final int LAYOUT_ACTIVITYMINERECOMMENDTOFRIEND = 9;


  private static final int LAYOUT_ACTIVITYMINESYSMSG = 10;


  private static final int LAYOUT_ACTIVITYPERMISSIONMANAGEMENT = 11;


  private static final int LAYOUT_ACTIVITYPRIVACY = 12;


  private static final int LAYOUT_ACTIVITYSETTING = 13;


  private static final int LAYOUT_ACTIVITYSETTINGEXPANDBUSINESS = 14;


  private static final int LAYOUT_ACTIVITYSHAREPREVIEWCOMMON = 15;


  private static final int LAYOUT_ACTIVITYSHAREQRCODE = 16;


  private static final int LAYOUT_ACTIVITYWEEKLYREPORTSHAREPREVIEW = 17;


  private static final int LAYOUT_DIALOGAPPUPGRADE = 18;


  private static final int LAYOUT_DIALOGNOTITLESINGLEBOTTOM = 19;


  private static final int LAYOUT_FRAGMENTMINETAB = 20;


  private static final int LAYOUT_FRAGMENTQUESTIONNAIREBEGAN = 21;


  private static final int LAYOUT_FRAGMENTQUESTIONNAIREDATEBIRTH = 22;


  private static final int LAYOUT_FRAGMENTQUESTIONNAIREGENDER = 23;


  private static final int LAYOUT_FRAGMENTQUESTIONNAIREHEIGHT = 24;


  private static final int LAYOUT_FRAGMENTQUESTIONNAIREWEIGHT = 25;


  /**
   * This constant is numbered 27, while the one after it holds 26. Only uniqueness matters here,
   * since the values serve as switch labels and map values, never as indices or as a sort order.
   */
  private static final int LAYOUT_ITEMAUTHORIZEDBYRELATIVES = 27;


  private static final int LAYOUT_ITEMAUTHRETURNVISITS = 26;


  private static final int LAYOUT_ITEMLOADINGSTATE = 28;


  private static final int LAYOUT_ITEMMESSAGETYPE = 29;


  private static final int LAYOUT_ITEMMINEJOINEDRESEARCH = 30;


  private static final int LAYOUT_ITEMSETTINGEXPAND = 31;


  private static final int LAYOUT_ITEMTITLE = 32;


  private static final int LAYOUT_LAYOUTITEMMSG = 33;


  private static final int LAYOUT_LAYOUTMINEUSERRESEARCHINFO = 34;


  private static final int LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE = 35;


  private static final int LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE2 = 36;


  /**
   * Keyed by R.layout resource id and valued by the local constant. The initial capacity of 36
   * matches the number of puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Runs once when the class is loaded, before any getDataBinder call can read the table. Each
    // R.layout id must appear only once, since a second put with the same key would replace the
    // first local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_member_by_scanning_qr_code, LAYOUT_ACTIVITYADDMEMBERBYSCANNINGQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_upgrade, LAYOUT_ACTIVITYAPPUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_return_visits, LAYOUT_ACTIVITYAUTHRETURNVISITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customization, LAYOUT_ACTIVITYCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_center, LAYOUT_ACTIVITYMESSAGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_records, LAYOUT_ACTIVITYMESSAGERECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_msg_center, LAYOUT_ACTIVITYMINEMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_recommend_to_friend, LAYOUT_ACTIVITYMINERECOMMENDTOFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_sys_msg, LAYOUT_ACTIVITYMINESYSMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_management, LAYOUT_ACTIVITYPERMISSIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_expand_business, LAYOUT_ACTIVITYSETTINGEXPANDBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_preview_common, LAYOUT_ACTIVITYSHAREPREVIEWCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_qr_code, LAYOUT_ACTIVITYSHAREQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weekly_report_share_preview, LAYOUT_ACTIVITYWEEKLYREPORTSHAREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_upgrade, LAYOUT_DIALOGAPPUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_title_single_bottom, LAYOUT_DIALOGNOTITLESINGLEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_tab, LAYOUT_FRAGMENTMINETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire_began, LAYOUT_FRAGMENTQUESTIONNAIREBEGAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire_date_birth, LAYOUT_FRAGMENTQUESTIONNAIREDATEBIRTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire_gender, LAYOUT_FRAGMENTQUESTIONNAIREGENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire_height, LAYOUT_FRAGMENTQUESTIONNAIREHEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire_weight, LAYOUT_FRAGMENTQUESTIONNAIREWEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_auth_return_visits, LAYOUT_ITEMAUTHRETURNVISITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_authorized_by_relatives, LAYOUT_ITEMAUTHORIZEDBYRELATIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading_state, LAYOUT_ITEMLOADINGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_type, LAYOUT_ITEMMESSAGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_joined_research, LAYOUT_ITEMMINEJOINEDRESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_expand, LAYOUT_ITEMSETTINGEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title, LAYOUT_ITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_msg, LAYOUT_LAYOUTITEMMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mine_user_research_info, LAYOUT_LAYOUTMINEUSERRESEARCHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hwlistpattern_bottom_line, LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hwlistpattern_bottom_line2, LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE2);
  }

  /**
   * Builds the binding for a single inflated root view. Example: R.layout.item_title maps to 32,
   * the view's tag must be exactly "layout/item_title_0", and an ItemTitleBindingImpl comes back.
   * On the same path, a tag of "layout/item_title_1" throws IllegalArgumentException. A layout id
   * from another module maps to 0 and yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as SparseIntArray's default of 0, not as an exception, so the check
    // below is the only filter.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout belongs elsewhere; every local constant is at least 1, so every known
    // layout passes.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module, so views of other
      // modules' layouts are never required to carry one.
      final Object tag = view.getTag();
      // A known layout with a tagless root is a hard error, not a null result. That keeps callers
      // from mistaking it for a layout this mapper does not know.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, not on the tag. A tag that is not a String,
      // or a String that differs in any character, falls through to that case's throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The match is exact: a different suffix, prefix or letter case is rejected.
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The received tag object is passed to MessageFormatter.concat along with the fixed
          // text, so the exception message can report which tag arrived.
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_about is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYADDMEMBERBYSCANNINGQRCODE: {
          if("layout/activity_add_member_by_scanning_qr_code_0".equals(tag)) {
            return new ActivityAddMemberByScanningQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_add_member_by_scanning_qr_code is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYAPPUPGRADE: {
          if("layout/activity_app_upgrade_0".equals(tag)) {
            return new ActivityAppUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_app_upgrade is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYAUTHRETURNVISITS: {
          if("layout/activity_auth_return_visits_0".equals(tag)) {
            return new ActivityAuthReturnVisitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_auth_return_visits is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYCUSTOMIZATION: {
          if("layout/activity_customization_0".equals(tag)) {
            return new ActivityCustomizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_customization is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMESSAGERECORDS: {
          if("layout/activity_message_records_0".equals(tag)) {
            return new ActivityMessageRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_message_records is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINEMSGCENTER: {
          if("layout/activity_mine_msg_center_0".equals(tag)) {
            return new ActivityMineMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_mine_msg_center is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINERECOMMENDTOFRIEND: {
          if("layout/activity_mine_recommend_to_friend_0".equals(tag)) {
            return new ActivityMineRecommendToFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_mine_recommend_to_friend is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMINESYSMSG: {
          if("layout/activity_mine_sys_msg_0".equals(tag)) {
            return new ActivityMineSysMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_mine_sys_msg is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPERMISSIONMANAGEMENT: {
          if("layout/activity_permission_management_0".equals(tag)) {
            return new ActivityPermissionManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_permission_management is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_privacy is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_setting is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTINGEXPANDBUSINESS: {
          if("layout/activity_setting_expand_business_0".equals(tag)) {
            return new ActivitySettingExpandBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_setting_expand_business is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSHAREPREVIEWCOMMON: {
          if("layout/activity_share_preview_common_0".equals(tag)) {
            return new ActivitySharePreviewCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_share_preview_common is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSHAREQRCODE: {
          if("layout/activity_share_qr_code_0".equals(tag)) {
            return new ActivityShareQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_share_qr_code is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWEEKLYREPORTSHAREPREVIEW: {
          if("layout/activity_weekly_report_share_preview_0".equals(tag)) {
            return new ActivityWeeklyReportSharePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for activity_weekly_report_share_preview is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGAPPUPGRADE: {
          if("layout/dialog_app_upgrade_0".equals(tag)) {
            return new DialogAppUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for dialog_app_upgrade is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGNOTITLESINGLEBOTTOM: {
          if("layout/dialog_no_title_single_bottom_0".equals(tag)) {
            return new DialogNoTitleSingleBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for dialog_no_title_single_bottom is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMINETAB: {
          if("layout/fragment_mine_tab_0".equals(tag)) {
            return new FragmentMineTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_mine_tab is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTQUESTIONNAIREBEGAN: {
          if("layout/fragment_questionnaire_began_0".equals(tag)) {
            return new FragmentQuestionnaireBeganBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_questionnaire_began is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTQUESTIONNAIREDATEBIRTH: {
          if("layout/fragment_questionnaire_date_birth_0".equals(tag)) {
            return new FragmentQuestionnaireDateBirthBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_questionnaire_date_birth is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTQUESTIONNAIREGENDER: {
          if("layout/fragment_questionnaire_gender_0".equals(tag)) {
            return new FragmentQuestionnaireGenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_questionnaire_gender is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTQUESTIONNAIREHEIGHT: {
          if("layout/fragment_questionnaire_height_0".equals(tag)) {
            return new FragmentQuestionnaireHeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_questionnaire_height is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTQUESTIONNAIREWEIGHT: {
          if("layout/fragment_questionnaire_weight_0".equals(tag)) {
            return new FragmentQuestionnaireWeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for fragment_questionnaire_weight is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMAUTHRETURNVISITS: {
          if("layout/item_auth_return_visits_0".equals(tag)) {
            return new ItemAuthReturnVisitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_auth_return_visits is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMAUTHORIZEDBYRELATIVES: {
          if("layout/item_authorized_by_relatives_0".equals(tag)) {
            return new ItemAuthorizedByRelativesBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_authorized_by_relatives is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMLOADINGSTATE: {
          if("layout/item_loading_state_0".equals(tag)) {
            return new ItemLoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_loading_state is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMESSAGETYPE: {
          if("layout/item_message_type_0".equals(tag)) {
            return new ItemMessageTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_message_type is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMMINEJOINEDRESEARCH: {
          if("layout/item_mine_joined_research_0".equals(tag)) {
            return new ItemMineJoinedResearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_mine_joined_research is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSETTINGEXPAND: {
          if("layout/item_setting_expand_0".equals(tag)) {
            return new ItemSettingExpandBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_setting_expand is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTITLE: {
          if("layout/item_title_0".equals(tag)) {
            return new ItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for item_title is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTITEMMSG: {
          if("layout/layout_item_msg_0".equals(tag)) {
            return new LayoutItemMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for layout_item_msg is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTMINEUSERRESEARCHINFO: {
          if("layout/layout_mine_user_research_info_0".equals(tag)) {
            return new LayoutMineUserResearchInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for layout_mine_user_research_info is invalid. Received: ", tag));
        }
        // These two layouts build their binding from an array of root views. The single-view path
        // wraps its one view in a one-element array, so both overloads call the same constructor.
        case  LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE: {
          if("layout/view_hwlistpattern_bottom_line_0".equals(tag)) {
            return new ViewHwlistpatternBottomLineBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for view_hwlistpattern_bottom_line is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE2: {
          if("layout/view_hwlistpattern_bottom_line2_0".equals(tag)) {
            return new ViewHwlistpatternBottomLine2BindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for view_hwlistpattern_bottom_line2 is invalid. Received: ", tag));
        }
      }
    }
    // Reached for ids outside the table, and for any local id that has no case in the switch
    // above.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. Only the two bottom-line layouts are
   * answered here; every other layout, even a known one, gets null from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning before the lookup guarantees that views[0] exists when it is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an id from another module again yields 0
    // and a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views go to the constructor unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Any local id other than the two bottom-line constants skips every case and reaches the
      // null return below.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE: {
          if("layout/view_hwlistpattern_bottom_line_0".equals(tag)) {
            return new ViewHwlistpatternBottomLineBindingImpl(component, views);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for view_hwlistpattern_bottom_line is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHWLISTPATTERNBOTTOMLINE2: {
          if("layout/view_hwlistpattern_bottom_line2_0".equals(tag)) {
            return new ViewHwlistpatternBottomLine2BindingImpl(component, views);
          }
          throw new IllegalArgumentException(MessageFormatter.concat("The tag for view_hwlistpattern_bottom_line2 is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * Lists the mappers of the modules and libraries this one depends on, so the data binding
   * runtime can also resolve layouts and BR ids declared there. Each call builds a fresh list of
   * seven new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Every entry shares the simple name DataBinderMapperImpl; the fully qualified package is the
    // only thing telling them apart, which is why no imports are used.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.hihonor.android.support.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.contract.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.library.push.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.library.share.DataBinderMapperImpl());
    result.add(new com.dorbebex.research.library.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a root-view tag such as "layout/item_title_0" back into its R.layout id via
   * InnerLayoutIdLookup. A null tag and an unlisted tag both return 0, so callers see the same
   * value for "unknown" either way.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so this early return is what makes null map to 0 without
    // consulting the table.
    if(tag == null) {
      return 0;
    }
    // get returns null for a missing key. The ternary below checks for null before unboxing, which
    // would otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding resource id to its variable name through InnerBrLookup. Id 0 gives "_all", id 1
   * gives "isAgreement", and any other id gives null, since SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  // Binding resource ids and their names.
  public static final class InnerBrLookup {
    /**
     * Keyed by the integer binding id; the capacity of 2 matches the two entries below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the data binding library's "_all" entry, used to refer to every variable at once
      // rather than to one variable.
      sKeys.put(0, "_all");
      // The only named variable this module's layouts declare in this table.
      sKeys.put(1, "isAgreement");
    }
  }

  // Layout tags and their layout resource ids.
  public static final class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string and valued by the R.layout id; the capacity of 36 equals the
     * number of tag/id pairs passed in below. The keys must match the literals getDataBinder
     * compares tags against, or the two lookups would disagree about a layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each call passes sKeys and four layout-id/tag pairs to HashUtil.putNamedInts, with the
      // first id placed ahead of sKeys and the rest interleaved after it. Nine calls of four pairs
      // cover all 36 layouts, in the same order as INTERNAL_LAYOUT_ID_LOOKUP. A new layout must
      // keep the id-then-tag alternation, or ids and tags would be paired with the wrong partner.
      HashUtil.putNamedInts(R.layout.activity_about, sKeys
          , "layout/activity_about_0"
          , R.layout.activity_add_member_by_scanning_qr_code
          , "layout/activity_add_member_by_scanning_qr_code_0"
          , R.layout.activity_app_upgrade
          , "layout/activity_app_upgrade_0"
          , R.layout.activity_auth_return_visits
          , "layout/activity_auth_return_visits_0");
      HashUtil.putNamedInts(R.layout.activity_customization, sKeys
          , "layout/activity_customization_0"
          , R.layout.activity_message_center
          , "layout/activity_message_center_0"
          , R.layout.activity_message_records
          , "layout/activity_message_records_0"
          , R.layout.activity_mine_msg_center
          , "layout/activity_mine_msg_center_0");
      HashUtil.putNamedInts(R.layout.activity_mine_recommend_to_friend, sKeys
          , "layout/activity_mine_recommend_to_friend_0"
          , R.layout.activity_mine_sys_msg
          , "layout/activity_mine_sys_msg_0"
          , R.layout.activity_permission_management
          , "layout/activity_permission_management_0"
          , R.layout.activity_privacy
          , "layout/activity_privacy_0");
      HashUtil.putNamedInts(R.layout.activity_setting, sKeys
          , "layout/activity_setting_0"
          , R.layout.activity_setting_expand_business
          , "layout/activity_setting_expand_business_0"
          , R.layout.activity_share_preview_common
          , "layout/activity_share_preview_common_0"
          , R.layout.activity_share_qr_code
          , "layout/activity_share_qr_code_0");
      HashUtil.putNamedInts(R.layout.activity_weekly_report_share_preview, sKeys
          , "layout/activity_weekly_report_share_preview_0"
          , R.layout.dialog_app_upgrade
          , "layout/dialog_app_upgrade_0"
          , R.layout.dialog_no_title_single_bottom
          , "layout/dialog_no_title_single_bottom_0"
          , R.layout.fragment_mine_tab
          , "layout/fragment_mine_tab_0");
      HashUtil.putNamedInts(R.layout.fragment_questionnaire_began, sKeys
          , "layout/fragment_questionnaire_began_0"
          , R.layout.fragment_questionnaire_date_birth
          , "layout/fragment_questionnaire_date_birth_0"
          , R.layout.fragment_questionnaire_gender
          , "layout/fragment_questionnaire_gender_0"
          , R.layout.fragment_questionnaire_height
          , "layout/fragment_questionnaire_height_0");
      HashUtil.putNamedInts(R.layout.fragment_questionnaire_weight, sKeys
          , "layout/fragment_questionnaire_weight_0"
          , R.layout.item_auth_return_visits
          , "layout/item_auth_return_visits_0"
          , R.layout.item_authorized_by_relatives
          , "layout/item_authorized_by_relatives_0"
          , R.layout.item_loading_state
          , "layout/item_loading_state_0");
      HashUtil.putNamedInts(R.layout.item_message_type, sKeys
          , "layout/item_message_type_0"
          , R.layout.item_mine_joined_research
          , "layout/item_mine_joined_research_0"
          , R.layout.item_setting_expand
          , "layout/item_setting_expand_0"
          , R.layout.item_title
          , "layout/item_title_0");
      HashUtil.putNamedInts(R.layout.layout_item_msg, sKeys
          , "layout/layout_item_msg_0"
          , R.layout.layout_mine_user_research_info
          , "layout/layout_mine_user_research_info_0"
          , R.layout.view_hwlistpattern_bottom_line
          , "layout/view_hwlistpattern_bottom_line_0"
          , R.layout.view_hwlistpattern_bottom_line2
          , "layout/view_hwlistpattern_bottom_line2_0");
    }
  }
}
