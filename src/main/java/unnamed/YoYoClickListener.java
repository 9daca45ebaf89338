/*
 * Click listener that makes the activity go back in its web view or finish, wrapped in
 * instrumentation enter and exit calls so that the handler's work is recorded as the click.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.support.ui.YoYoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class YoYoClickListener implements View.OnClickListener {
    public final YoYoActivity activity;
    public YoYoClickListener(YoYoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int zeroValue = YoYoActivity.ZERO_VALUE;
        YoYoActivity activity = this.activity;
        NBSActionInstrumentation.onClickEventEnter(it);
        activity.goBackOrFinish(activity, activity.webView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
