/*
 * Collects a feedback type and a free-text description for submission, and offers a log upload
 * entry when allowed. onCreate wires three toggles that act as a single choice, a text watcher
 * that drives a trimmed-length counter, and a submit listener that receives the activity. The
 * submit outcome comes back through onRoutesChanged, which either shows success and closes the
 * page after a delay or re-enables the button and reports failure. canUploadLog decides from
 * global config, cached user info, the home flag and the log path whether the top-bar icon is
 * shown and clickable. Lifecycle, touch, key and click callbacks are wrapped in instrumentation
 * hooks.
 */
package com.hihonor.android.support.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.ActivityFinishRunnable;
import unnamed.CacheDirProvider;
import unnamed.FunctionConfig;
import unnamed.GlobalConfig;
import unnamed.LayoutUtils;
import unnamed.SupportStringUtils;
import unnamed.SubmitResponse;
import unnamed.SuggestionSubmitListener;
import unnamed.SupportUserInfo;

/**
 * This activity is used to submit user suggestions.
 */
@NBSInstrumented
public class SuggestionsActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * DEFAULT_VALUE does two jobs: it is the success code expected in a SubmitResponse, and one
     * less than it (-1) is the feedback type reported when no toggle is checked.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the launching intent's "isFromHome" extra in onCreate; when true, canUploadLog
     * refuses the log upload entry.
     */
    public boolean isFromHome = false;
    public EditText detailsEdit;
    public HwTextView counterView;
    public HwToggleButton productToggle;
    public HwToggleButton commandToggle;
    public HwToggleButton complaintToggle;
    /**
     * Both are captured once in onCreate, from the "log" entry of the global extra config and from
     * the cached user info, so later changes to those globals are not seen by canUploadLog.
     */
    public FunctionConfig logConfig;
    public SupportUserInfo userInfo;
    public ImageView uploadIcon;

    public HwButton submitButton;
    /**
     * On a successful submit response, onRoutesChanged copies submittedState into submitState;
     * nothing else in this class writes either field.
     */
    public int submitState;
    public int submittedState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end hooks bracket all of onCreate, so the end call has to
        // stay last.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        logConfig = (FunctionConfig) GlobalConfig.extraConfigMap.get("log");
        userInfo = CacheDirProvider.userInfo;
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        uploadIcon = findViewById(R.id.top_bar_end_icon);
        // logConfig, userInfo and isFromHome must all be assigned before this call, because
        // canUploadLog reads them; if it returns false the icon keeps whatever image the layout
        // gave it.
        if (canUploadLog()) {
            Log.i("SuggestionsActivity", "log upload shown");
            uploadIcon.setImageResource(R.drawable.ic_upload);
        }

        setToolbarTitle(getString(R.string.support_suggest_title));
        detailsEdit = findViewById(R.id.et_details);
        // The hint resource is formatted with the argument 10.
        String maxLen = getResources().getString(R.string.support_suggest_details_hint, 10);
        detailsEdit.setHint(maxLen);
        counterView = findViewById(R.id.tv_counter);
        // One span instance is attached to both title strings below; each covers only index 0 to
        // 1, the leading asterisk that marks the field as required.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.magic_functional_red));

        TextView wantTitle = findViewById(R.id.tv_want_title);
        SpannableString addition =
                new SpannableString(
                        "* " + getString(R.string.support_suggest_type_title));
        addition.setSpan(redSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wantTitle.setText(addition);

        TextView detailTitleTextView = findViewById(R.id.tv_details_title);
        SpannableString addition2 =
                new SpannableString(
                        "* " + getString(R.string.support_suggest_details_title));
        addition2.setSpan(redSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        detailTitleTextView.setText(addition2);

        productToggle = findViewById(R.id.tb_pdt);
        commandToggle = findViewById(R.id.tb_cmd);
        complaintToggle = findViewById(R.id.tb_spit);

        submitButton = findViewById(R.id.btn_suggestion_submit);
        submitButton.setMinWidth(LayoutUtils.getMinButtonWidth(this));
        submitButton.setMaxWidth(LayoutUtils.getMaxButtonWidth(this));

        // For the "clipApp" app type the highlight, button background and text color are replaced.
        // On API 29 (Q) and later the three text selection handles are tinted too, since the
        // handle getters and setters exist only from that level.
        if ("clipApp".equals(GlobalConfig.appType)) {
            detailsEdit.setHighlightColor(
                    getResources().getColor(R.color.magic_color_33_FFB100));
            submitButton.setBackground(getResources().getDrawable(R.drawable.feedback_btn_bg));
            submitButton.setTextColor(
                    getResources().getColor(R.color.magic_color_11_600));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final EditText editText = detailsEdit;
                if (editText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int drawablesColor = getResources().getColor(R.color.magic_color_11_600);
                    Drawable draw;
                    draw = editText.getTextSelectHandle();
                    // SRC_ATOP keeps each handle's shape and paints the tint over its opaque
                    // pixels.
                    draw.setColorFilter(drawablesColor, PorterDuff.Mode.SRC_ATOP);
                    editText.setTextSelectHandle(draw);
                    draw = editText.getTextSelectHandleLeft();
                    draw.setColorFilter(drawablesColor, PorterDuff.Mode.SRC_ATOP);
                    editText.setTextSelectHandleLeft(draw);
                    draw = editText.getTextSelectHandleRight();
                    draw.setColorFilter(drawablesColor, PorterDuff.Mode.SRC_ATOP);
                    editText.setTextSelectHandleRight(draw);
                }
            }
        }

        // The icon is made clickable under the same conditions that gave it the upload image, so
        // onClick can only open LogUploadActivity when upload is allowed.
        if (canUploadLog()) {
            uploadIcon.setOnClickListener(this);
        }
        // The submit listener gets the activity itself; the result of the submission arrives later
        // through onRoutesChanged.
        submitButton.setOnClickListener(new SuggestionSubmitListener(this));
        productToggle.setOnCheckedChangeListener(this);
        commandToggle.setOnCheckedChangeListener(this);
        complaintToggle.setOnCheckedChangeListener(this);

        detailsEdit.addTextChangedListener(new TextLengthWatcher());
        LayoutUtils.updateLayout(this, findViewById(R.id.content_view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final void setBodyVisibility(int visible) {
        findViewById(R.id.rl_suggest).setVisibility(visible);
    }

    /**
     * Hashes the feedback type followed by the description text. For example, type 2 with text
     * "slow" hashes the string "2slow", and with no toggle checked the prefix is "-1".
     */
    public final int contentHash() {
        return (getFeedbackType() + detailsEdit.getText().toString()).hashCode();
    }

    /**
     * Checks product, command and complaint in that order and returns 1, 2 or 3 for the first one
     * checked. onCheckedChanged keeps at most one checked, so the order only matters if the
     * toggles are set some other way.
     */
    public final int getFeedbackType() {
        if (productToggle.isChecked()) {
            return 1;
        } else if (commandToggle.isChecked()) {
            return 2;
        } else if (complaintToggle.isChecked()) {
            return 3;
        }
        return DEFAULT_VALUE - 1;
    }

    /**
     * Returns false at the first failing condition, in this order: log config missing or not
     * enabled, the "yoyo" config enabled, opened from home, user info without a user id or access
     * token, and an empty log path. Only when all pass is the upload allowed.
     */
    public final boolean canUploadLog() {
        if (logConfig == null || !Boolean.TRUE.equals(logConfig.getEnable())) {
            Log.i("SuggestionsActivity", "Log upload function not enable.");
            return false;
        }

        FunctionConfig appConfig =
                (FunctionConfig) GlobalConfig.extraConfigMap.get("yoyo");
        if (appConfig != null && Boolean.TRUE.equals(appConfig.getEnable())) {
            return false;
        }

        if (isFromHome) {
            return false;
        }
        if (userInfo == null
                || SupportStringUtils.isEmpty(userInfo.getUserId())
                || SupportStringUtils.isEmpty(userInfo.getAccessToken())) {
            Log.i("SuggestionsActivity", "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }
        if (SupportStringUtils.isEmpty(CacheDirProvider.getLogPath())) {
            Log.i("SuggestionsActivity", "App log path is empty.");
            return false;
        }

        return true;
    }

    /**
     * Confirms with a short toast, then schedules the activity to finish.
     */
    public final void showSubmitSuccess() {
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.support_submit_success), Toast.LENGTH_SHORT)
                .show();
        // Posting through the button closes the page on the UI thread after 2000 ms, tied to the
        // button's view.
        submitButton.postDelayed(new ActivityFinishRunnable(this),
                2000);
    }

    @Override
    public final void onRoutesChanged(Class entityClass, List entityList) {
        // Success needs a SubmitResponse list whose first entry has a code equal to DEFAULT_VALUE;
        // comparing through Integer.valueOf also treats a null code as failure.
        if (entityClass == SubmitResponse.class && entityList != null && !entityList.isEmpty()) {
            SubmitResponse response = (SubmitResponse) entityList.get(0);
            if (response != null && Integer.valueOf(DEFAULT_VALUE).equals(response.getCode())) {
                submitState = submittedState;
                showSubmitSuccess();
                return;
            }
        }
        // Every other case lands here, including an empty or null list, a different entity class
        // or a non-zero code. Re-enabling the button lets the user submit again.
        submitButton.setEnabled(true);
        Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.support_submit_fail), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture hook sees every touch event before normal dispatch, and the result of super
        // is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Only a toggle turning on clears the other two. The setChecked(false) calls fire this
        // callback again with isChecked false, which falls through, so there is no loop.
        // Unchecking the only checked toggle leaves none selected, and getFeedbackType then
        // returns -1.
        if (isChecked) {
            if (checkBox.equals(productToggle)) {
                commandToggle.setChecked(false);
                complaintToggle.setChecked(false);
            } else if (checkBox.equals(commandToggle)) {
                productToggle.setChecked(false);
                complaintToggle.setChecked(false);
            } else if (checkBox.equals(complaintToggle)) {
                commandToggle.setChecked(false);
                productToggle.setChecked(false);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each configuration change reapplies bottom gravity and resize-on-keyboard to the window,
        // so the page stays anchored at the bottom and shrinks above the soft keyboard.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public final void onStart() {
        // Each lifecycle override brackets the super call with instrumentation begin and end
        // hooks; onStop uses a single hook placed before super.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Only the top-bar end icon is handled; clicks from other views are ignored, while the
        // exit hook still runs.
        if (id == R.id.top_bar_end_icon) {
            startActivity(new Intent(this, LogUploadActivity.class));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Updates the counter after every edit; until the first edit, the counter shows whatever text
     * the layout gives it.
     */
    public final class TextLengthWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no implementation is required
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // obtain text change information without processing
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Counts the trimmed text, so surrounding spaces are not counted: "  hi  " yields 2
            // and shows "2/500". At 500 or more the counter turns red, but nothing here stops
            // longer input.
            int textLen = editable.toString().trim().length();
            if (textLen >= 500) {
                counterView.setTextColor(
                        getResources().getColor(R.color.magic_functional_red));
            } else {
                counterView.setTextColor(
                        getResources().getColor(R.color.magic_color_text_tertiary));
            }
            String countStr = textLen + "/500";
            counterView.setText(countStr);
        }
    }
}
