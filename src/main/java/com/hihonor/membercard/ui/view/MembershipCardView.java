/*
 * Shows a member's grade cards in a horizontally paging SafeViewPager driven by CardPagerAdapter.
 * Data arrives through onCardInfoReceived or a direct bindCardInfo call, and bindCardInfo does the
 * work. It sorts the grades, inflates one card view per grade and trims each grade's rights to a
 * limit chosen by the screen's column count. It hides the pager when nothing can be shown. The
 * adapter only receives new views while lifecycleState is RESUMED and the view is shown.
 * lastGradeLevel and hasExposure persist across binds, deciding when to jump to the current grade
 * and making sure exposure is reported at most once.
 */
package com.hihonor.membercard.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.datasource.response.McResponse;
import com.hihonor.membercard.datasource.response.McResponse.CardInfo;
import com.hihonor.membercard.datasource.response.McResponse.GradeCfg;
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo;
import com.hihonor.membercard.datasource.response.McResponse.RightItemList;
import com.hihonor.membercard.ui.adapter.CardPagerAdapter;
import com.hihonor.membercard.ui.widget.SafeViewPager;
import com.dorbebex.research.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountState;
import unnamed.CardInfoCallback;
import unnamed.MemberCardUtils;
import unnamed.DnsCacheHelper;
import unnamed.McCardLogger;
import unnamed.PushUtils;

/**
 * There are multiple card views
 */
public class MembershipCardView extends LinearLayout implements CardInfoCallback {

  public CardPagerAdapter adapter;
  public SafeViewPager viewPager;
  /**
   * Sentinel value, so the first bind counts as a grade change unless the parsed grade itself is
   * -10.
   */
  public int lastGradeLevel = -10;
  /**
   * This list is handed to the adapter in the constructor. bindCardInfo replaces it with a new
   * list, which reaches the adapter only through setList.
   */
  public ArrayList<View> cardViews = new ArrayList<View>();
  /**
   * Nothing in this class writes this field, so it stays INITIALIZED until the host sets it, and
   * until then bindCardInfo never updates the adapter.
   */
  public Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;
  /**
   * Once true it stays true for this instance, so exposureInitCard runs at most once.
   */
  public volatile boolean hasExposure = false;

  public MembershipCardView(@NonNull Context context) {
    this(context, null);
  }

  public MembershipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The layout is inflated without attaching and then added. The adapter is registered as the
   * page-change listener, and padding is applied before setAdapter so the first layout already
   * uses it.
   */
  public MembershipCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Activity activity = PushUtils.getActivity(getContext());
    View rootView = LayoutInflater.from(activity).inflate(R.layout.mc_layout_card_view, this, false);
    addView(rootView);
    viewPager = rootView.findViewById(R.id.vp_card);
    adapter = new CardPagerAdapter(cardViews, activity);
    viewPager.addOnPageChangeListener(adapter);
    applyPagerPadding();
    viewPager.setAdapter(adapter);
  }

  @Override
  public final void onCardInfoReceived(@Nullable McResponse.CardInfo cardInfo) {
    // Null or failed responses are ignored here and the current cards stay visible, whereas
    // bindCardInfo hides the pager for them.
    if (cardInfo != null && cardInfo.isSuccess()) {
      bindCardInfo(cardInfo);
    }
  }

  /**
   * Shows or hides the card pager; when shown, the card height is applied.
   */
  public final void setPagerVisibility(int visibility) {
    if (viewPager != null) {
      if (visibility == VISIBLE) {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams == null) {
          layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 492 pixels is used when the dimension is missing or resolves to zero or less.
        int height = 492;
        try {
          height = (int) getContext().getResources().getDimension(R.dimen.dp_164);
        } catch (Resources.NotFoundException e) {
          // keep the default height
        }
        layoutParams.height = height > 0 ? height : 492;
        viewPager.setLayoutParams(layoutParams);
      }
      viewPager.setVisibility(visibility);
    }
  }

  /**
   * Column counts of 8 or 12 select the larger pair of dimensions. Side padding is set only when
   * AccountState.isHonor() is true, otherwise the pager keeps its existing padding. The page
   * margin is always applied.
   */
  public final void applyPagerPadding() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    int width = DnsCacheHelper.getColumnCount(context);
    int sideWidth;
    int marginSize;
    if (width == 8 || width == 12) {
      sideWidth = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2);
      marginSize = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
    } else {
      sideWidth = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large);
      marginSize = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
    }
    if (AccountState.isHonor()) {
      viewPager.setPadding(sideWidth, 0, sideWidth, 0);
    }
    viewPager.setPageMargin(marginSize);
  }

  public final void bindCardInfo(McResponse.CardInfo cardInfo) {
    if (cardInfo != null && cardInfo.isSuccess()) {
      applyPagerPadding();
      if (!MemberCardUtils.isEmpty(cardInfo.getGradeCfgList())) {
        Collections.sort(cardInfo.getGradeCfgList());
      }
      if (MemberCardUtils.isEmpty(cardInfo.getGradeCfgList())) {
        setPagerVisibility(View.GONE);
        return;
      } else {
        // The sort runs before clone, so the clone starts from the sorted order.
        McResponse.CardInfo displayCardInfo = cardInfo.clone();
        List<McResponse.GradeCfg> configList = displayCardInfo.getGradeCfgList();
        int screenWidth = DnsCacheHelper.getColumnCount(getContext());
        boolean hasCard = screenWidth == 12;
        // On a 12-column screen for Honor accounts, a GradeCfg flagged as seize-seat is appended,
        // so it gets its own card view like a real grade.
        if (AccountState.isHonor() && hasCard) {
          McResponse.GradeCfg seizeseat = new McResponse.GradeCfg();
          seizeseat.setSeizeseat(true);
          configList.add(seizeseat);
        }
        cardViews = new ArrayList<View>();
        for (McResponse.GradeCfg cardConfig : configList) {
          // Views are inflated only when an Activity is found, but each config's rights are still
          // trimmed without one.
          Activity activity = PushUtils.getActivity(getContext());
          if (activity != null) {
            View view = activity.getLayoutInflater().inflate(R.layout.mc_item_card, null);
            cardViews.add(view);
          }
          if (cardConfig != null) {
            if (cardConfig.getRight() != null) {
              McResponse.RightItemList rightItemList = cardConfig.getRight();
              List<McResponse.RightItemInfo> originRights = rightItemList.getRightList();
              if (!MemberCardUtils.isEmpty(originRights)) {
                List<McResponse.RightItemInfo> filteredRights = originRights;

                int screenWidthT = DnsCacheHelper.getColumnCount(getContext());
                int rightSize;
                // The column count picks the configured rights limit: 8 uses medium, 12 uses
                // large, and anything else uses small.
                switch (screenWidthT) {
                  case 8:
                    rightSize = McSingle.config.getMediumEquityNum();
                    break;
                  case 12:
                    rightSize = McSingle.config.getLargeEquityNum();
                    break;
                  default:
                    rightSize = McSingle.config.getSmallEquityNum();
                }
                // Lists at or above the limit keep rightSize - 1 items, leaving a slot for the
                // summary entry. With a limit of 4 and 6 rights, three are kept and the summary
                // makes four.
                if (filteredRights.size() >= rightSize) {
                  filteredRights = filteredRights.subList(0, rightSize - 1);
                }

                // The summary entry is skipped only when every counted right is already in the
                // list and the list is under the limit. For example, a count of 3 with 3 rights
                // and a limit of 4 gives no summary.
                boolean hasAllRight = !(rightItemList.getCount() <= originRights.size()
                    && originRights.size() < rightSize);

                if (!MemberCardUtils.isEmpty(filteredRights)) {
                  if (hasAllRight) {
                    filteredRights.add(new McResponse.RightItemInfo(rightItemList.getAllRightIconUrl(),
                        getContext().getString(R.string.total_equity),
                        "equity_all",
                        rightItemList.getCount()));
                  }
                  // The trimmed list replaces the grade's rights, so the adapter sees the limited
                  // set.
                  rightItemList.setRightList(filteredRights);
                }
              }
            }
          }
        }
        // An empty list means no Activity was available for inflation, so the pager is hidden.
        if (MemberCardUtils.isEmpty(cardViews)) {
          setPagerVisibility(View.GONE);
          return;
        } else {
          setPagerVisibility(View.VISIBLE);
          ArrayList<View> finalCardViews = cardViews;
          if (lifecycleState == Lifecycle.State.RESUMED && isShown()) {
            int index = 0;
            String beforeGradeLevel = displayCardInfo.getGradeLevel();
            int currentGradeLevel = MemberCardUtils.toInt(displayCardInfo.getGradeLevel());
            boolean changeGradeLevel = (lastGradeLevel != currentGradeLevel);
            // changeGradeLevel tells the adapter whether the grade differs from the one seen at
            // the last resumed bind.
            adapter.setList(finalCardViews, displayCardInfo, changeGradeLevel);
            // When the grade level changes, slide to the card of the user's current grade
            if (lastGradeLevel != currentGradeLevel) {
              lastGradeLevel = currentGradeLevel;
              ArrayList<String> gradeLevels = new ArrayList<>();
              // Grade codes are matched against the grade level string to pick the start page.
              // With codes 1, 2, 3 and level 2 the pager moves to index 1, and an unmatched level
              // leaves index 0.
              for (McResponse.GradeCfg gradeCfg : displayCardInfo.getGradeCfgList()) {
                gradeLevels.add(gradeCfg.getCode());
              }
              if (gradeLevels.contains(beforeGradeLevel)) {
                index = gradeLevels.indexOf(beforeGradeLevel);
              }
              viewPager.setCurrentItem(index);
            }
            if (lifecycleState == Lifecycle.State.RESUMED && !hasExposure) {
              hasExposure = true;
              adapter.exposureInitCard();
            } else {
              McCardLogger.log("MembershipCardView", "onEvent: lifecycleState: " + lifecycleState + ", hasExposure: " + hasExposure);
            }
          } else {
            // When the view is not resumed or not shown, the views are not handed over and
            // lastGradeLevel stays unchanged, so a later resumed bind still sees the grade change.
            McCardLogger.log("MembershipCardView", "This view are not onResume or shown");
          }
        }
      }
    } else {
      // Null or failed data hides the pager.
      setPagerVisibility(View.GONE);
    }
  }
}
