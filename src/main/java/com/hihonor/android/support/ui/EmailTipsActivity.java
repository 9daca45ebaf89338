/*
 * Shows a screen with a tip sentence naming a support email address and the languages it accepts,
 * and renders the address as a blue, tappable link that opens a mail app. In onCreate the address
 * and a comma-separated language list are read from GlobalConfig, with a string resource and
 * English as fallbacks, then formatted into one resource string whose email part gets a click span
 * and a color span. The other lifecycle, key and touch overrides wrap the base class calls in
 * instrumentation hooks.
 */
package com.hihonor.android.support.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.GlobalConfig;
import unnamed.LayoutUtils;

@NBSInstrumented
public class EmailTipsActivity extends BaseActivity {
    /**
     * Address shown in the text and used by the click handler; set in onCreate and replaced by
     * default_online_url when the stored value is null or empty.
     */
    public String supportEmail;
    /**
     * Raw comma-separated language names read from GlobalConfig.sessionToken, for example
     * "English,German".
     */
    public String supportLanguages;

    @Override
    public final void setBodyVisibility(final int visibility) {
        // Shows or hides the whole tips body when the base activity asks.
        findViewById(R.id.email_tips).setVisibility(visibility);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Route changes have no effect on this screen.
     */
    @Override
    public final void onRoutesChanged(final Class clazz, final List routes) {
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(EmailTipsActivity.this);
        super.onCreate(savedInstanceState);
        supportEmail = GlobalConfig.getUserAccount();
        // The read lock keeps this read of the shared field from overlapping a writer that holds
        // the matching write lock.
        GlobalConfig.userInfoLock.readLock().lock();
        supportLanguages = GlobalConfig.sessionToken;
        GlobalConfig.userInfoLock.readLock().unlock();
        setContentView(R.layout.activity_email_tips);
        setToolbarTitle(getString(R.string.support_online_email));
        // Looked up only after setContentView, since the view does not exist before the layout is
        // inflated.
        TextView email = (HwTextView) findViewById(R.id.email);
        final SpannableStringBuilder style = new SpannableStringBuilder();
        if (supportEmail == null || supportEmail.isEmpty()) {
            supportEmail = getString(R.string.default_online_url);
        }
        String tempLanguages;
        if (supportLanguages == null || supportLanguages.isEmpty()) {
            tempLanguages = "";
        } else {
            StringBuffer sb = new StringBuffer();
            // Each token must match a case exactly; split keeps spaces, so "English, German"
            // yields " German", which matches nothing and is dropped.
            String[] temp = supportLanguages.split(",");
            for (String s : temp) {
                switch (s) {
                    case "English":
                        sb.append("" + getString(R.string.support_language_English) + ",");
                        break;
                    case "France":
                        sb.append("" + getString(R.string.support_language_France) + ",");
                        break;
                    case "German":
                        sb.append("" + getString(R.string.support_language_German) + ",");
                        break;
                    case "Italian":
                        sb.append("" + getString(R.string.support_language_Italian) + ",");
                        break;
                    case "Spanish":
                        sb.append("" + getString(R.string.support_language_Spanish) + ",");
                        break;
                    case "Romanian":
                        sb.append("" + getString(R.string.support_language_Romanian) + ",");
                        break;
                    case "Czech":
                        sb.append("" + getString(R.string.support_language_Czech) + ",");
                        break;
                    case "Turkish":
                        sb.append("" + getString(R.string.support_language_Turkish) + ",");
                        break;
                    case "Chinese":
                        sb.append("" + getString(R.string.support_language_Chinese) + ",");
                        break;
                    case "Russian":
                        sb.append("" + getString(R.string.support_language_Russian) + ",");
                        break;
                    case "Arabic":
                        sb.append("" + getString(R.string.support_language_Arabic) + ",");
                        break;
                    case "Hungarian":
                        sb.append("" + getString(R.string.support_language_Hungarian) + ",");
                        break;
                    case "Malaysia":
                        sb.append("" + getString(R.string.support_language_Malaysia) + ",");
                        break;
                    case "Serbian":
                        sb.append("" + getString(R.string.support_language_Serbian) + ",");
                        break;
                    case "Finnish":
                        sb.append("" + getString(R.string.support_language_Finnish) + ",");
                        break;
                    // Unknown names are skipped rather than shown raw.
                    default:
                        break;
                }
            }
            // When no token matched, localized English is used so the list is never empty at this
            // point.
            if (sb.toString().isEmpty()) {
                sb.append("" + getString(R.string.support_language_English) + ",");
            }
            // Drops the trailing comma; for example "A,B," of length 4 becomes "A,B".
            tempLanguages = sb.toString().substring(0, sb.length() - 1);
        }
        // Empty only when no language data was stored, or when the localized text is itself empty;
        // the literal "English" is then used without localization.
        if (tempLanguages == null || tempLanguages.isEmpty()) {
            tempLanguages = "English";
        }
        // support_email_tips takes the address as its first format argument and the language list
        // as its second.
        final String text = getResources()
                .getString(R.string.support_email_tips, supportEmail, tempLanguages);
        style.append(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                //设置邮件地址
                Uri uri = Uri.parse("mailto:" + supportEmail);
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email;
                // EXTRA_EMAIL repeats the address for apps that read it from the extra.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});

                // The exception is caught and logged, so a tap on a device with no mail app leaves
                // the screen running.
                try {
                    startActivity(Intent.createChooser(intent, "选择邮箱"));
                } catch (ActivityNotFoundException ex) {
                    Log.e("EmailTipsActivity",
                            "No Activity found to handle Intent { act=android.intent.action.SENDTO }");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        // Span bounds come from the first occurrence of the address in the formatted text; an
        // address of 17 characters found at index 10 gives a span from 10 to 27.
        int email_start = text.indexOf(supportEmail);
        int email_lenth = supportEmail.length();
        style.setSpan(clickableSpan,
                email_start, email_start + email_lenth,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color span covers the same range as the click span, so exactly the tappable part is
        // drawn blue.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.magic_functional_blue));
        style.setSpan(foregroundColorSpan,
                email_start, email_start + email_lenth,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        email.setMovementMethod(LinkMovementMethod.getInstance());
        email.setText(style);
        LayoutUtils.adaptContentView(this, findViewById(R.id.main_content_view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EmailTipsActivity.this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EmailTipsActivity.this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(EmailTipsActivity.this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        // Stop records a single instrumentation call before super, unlike the other lifecycle
        // methods, which pair begin and end calls around it.
        NBSAppInstrumentation.activityStop(EmailTipsActivity.this);
        super.onStop();
    }
}
