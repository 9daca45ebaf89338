/*
 * A click handler that opens the phone dialer prefilled with a stored hotline number. If no app
 * can handle the dial intent, it shows a support dialog whose message contains that number
 * instead. The click enter and exit hooks bracket the work on both paths.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.hihonor.android.support.ui.WebViewActivity;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class HotlineDialClickListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final String hotlineNumber;

    public HotlineDialClickListener(WebViewActivity webViewActivity, String str) {
        this.activity = webViewActivity;
        this.hotlineNumber = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = WebViewActivity.NO_VALUE;
        WebViewActivity webViewActivity = this.activity;
        // Throws NullPointerException before anything else if no activity was given.
        webViewActivity.getClass();
        NBSActionInstrumentation.onClickEventEnter(view);
        String str = this.hotlineNumber;
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        try {
            webViewActivity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e("WebViewActivity", "No Activity found to handle Intent { act=android.intent.action.DIAL }");
            Bundle bundle = new Bundle();
            try {
                // Type 4 and the formatted message become the dialog's arguments. If storing them
                // fails, the error is logged and the dialog is still shown with whatever the
                // bundle already holds.
                bundle.putInt("type", 4);
                bundle.putString("message", webViewActivity.getString(R.string.support_hotline_call_tips, new Object[]{str}));
            } catch (BadParcelableException unused2) {
                Log.e("WebViewActivity", "showMagicDialog: bundle catch BadParcelableException! hotline tips");
            }
            SupportDialogFragment supportDialogFragment = new SupportDialogFragment();
            supportDialogFragment.setArguments(bundle);
            // The dialog is attached through the activity's fragment manager under a fixed tag.
            supportDialogFragment.show(webViewActivity.getFragmentManager(), "Dialog-Hotline");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
