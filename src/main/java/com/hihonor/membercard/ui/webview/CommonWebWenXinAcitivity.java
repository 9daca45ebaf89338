/*
 * A web activity that closes itself on every onResume after the first, so leaving it and coming
 * back ends it. The other overrides only wrap the inherited lifecycle, touch and key calls between
 * NBS instrumentation begin and end calls.
 */
package com.hihonor.membercard.ui.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 第二次回到前台时关闭自身的通用web 页面
 */
@NBSInstrumented
public class CommonWebWenXinAcitivity extends McCommonWebActivity {

    /**
     * False until the first onResume finishes, and true from then on; finish() is triggered by
     * reading it.
     */
    Boolean isNeedFinish = false;

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);

        super.onResume();
        // Trace: the first resume sees false and sets it true. When the user leaves and comes
        // back, the next resume sees true, resets it and calls finish(), and the flag is then set
        // true again.
        if (isNeedFinish) {
            isNeedFinish = false;
            finish();
        }
        isNeedFinish = true;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

}
