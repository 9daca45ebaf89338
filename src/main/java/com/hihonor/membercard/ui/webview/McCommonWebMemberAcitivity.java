/*
 * A web activity that intercepts page links. URLs matched by CookieRegexUtil.isJumpUrl, and hshop
 * links whose launchExtra JSON holds a url, go through jump; everything else goes to the inherited
 * overrideUrlLoading. jump either reloads the current page when isIsCurrentPageRefresh is set, or
 * opens the link through CookieRegexUtil.openUrl. The page also reloads on resume when
 * isIsRefreshData is set, and after a RESULT_OK answer to request 18. Lifecycle, touch and key
 * calls are wrapped with NBS instrumentation calls.
 */
package com.hihonor.membercard.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CookieRegexUtil;
import unnamed.StringHelper2;
import unnamed.McCardLogger;

/***
 *通用web 页面
 *1.用于处理 H5 超链接跳转
 */
@NBSInstrumented
public class McCommonWebMemberAcitivity extends McCommonWebActivity {

  /**
   * hshop 链接中的 launchExtra 参数及其中的 url 字段
   */
  private static final String HSSHOP_LAUNCH_EXTRA = "launchExtra";
  private static final String HSSHOP_URL = "url";

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    NBSGestureInstrument.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onStop() {
    NBSAppInstrumentation.activityStop(this);

    super.onStop();
  }

  @Override
  public int[] getContentViewIds() {
    // 重写成空
    return new int[0];
  }

  @Override
  public void onStart() {
    NBSAppInstrumentation.activityStartBeginIns(this);

    super.onStart();

    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);

    super.onCreate(savedInstanceState);

    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this);
    super.onRestart();

    NBSAppInstrumentation.activityRestartEndIns();
  }

  /**
   * 【isIsRefreshData】true：回到前台时刷新当前页面
   */
  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this);
    super.onResume();
    McCardLogger.logWithArgs("CommonWebMemberAcitivity", "onResume()");
    // The flag is consumed once: it is cleared before the reload, so later resumes do not reload
    // again until it is set back.
    if (mWebView != null && isIsRefreshData) {
      McCardLogger.logWithArgs("CommonWebMemberAcitivity", "onResume WebView.reload()");
      isIsRefreshData = false;// 重置
      mWebView.reload();
    }
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    McCardLogger.logWithArgs("CommonWebMemberAcitivity",
        StringHelper2.concatPair("onActivityResult requestCode = ", requestCode,
            " -resultCode = ", resultCode));
    // Only request code 18 with RESULT_OK reloads; any other code, or a cancelled result, only
    // logs.
    if (requestCode == 18) {
      if (RESULT_OK == resultCode) {
        if (null != mWebView) {
          mWebView.reload();
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPageFinish() {
    super.onPageFinish();
  }

  @Override
  public boolean overrideUrlLoading(String url) {
    // A null or empty URL returns false without consulting the superclass.
    if (!TextUtils.isEmpty(url)) {
      if (CookieRegexUtil.isJumpUrl(url)) {
        jump(url);
        return true;
      } else if (url.contains("hshop://com.hihonor.hshop")) {
        try {
          Uri uri = Uri.parse(url);
          String launchExtra = uri.getQueryParameter(HSSHOP_LAUNCH_EXTRA);
          if (TextUtils.isEmpty(launchExtra)) {
            return super.overrideUrlLoading(url);
          }
          JSONObject jsonObject = new JSONObject(launchExtra);
          String u = jsonObject.getString(HSSHOP_URL);
          if (TextUtils.isEmpty(u)) {
            return super.overrideUrlLoading(url);
          }
          jump(u);
          return true;
        } catch (JSONException e) {
          return super.overrideUrlLoading(url);
        }
      }
      return super.overrideUrlLoading(url);
    }
    return false;
  }

  private void jump(String url) {
    // When isIsCurrentPageRefresh is set, the url argument is ignored and the current page is
    // reloaded once, clearing the flag.
    if (mWebView != null && isIsCurrentPageRefresh) {
      McCardLogger
          .logWithArgs("CommonWebMemberAcitivity", "onResume WebView.reload()");
      // 重置
      isIsCurrentPageRefresh = false;
      mWebView.reload();
    } else {
      McCardLogger.logSerializable("jump to new McCommonWebMemberAcitivity");
      // Either way the caller still returns true, so the link is consumed even when nothing opens.
      // Every other URL goes to CookieRegexUtil.openUrl with the fixed arguments 82 and "IN".
      if (url.contains("shop.example/cn/m/recycler/route")) {
        // 回收页链接不在此处打开
      } else {
        CookieRegexUtil
            .openUrl(82, this, url, "IN");
      }
    }
  }
}
