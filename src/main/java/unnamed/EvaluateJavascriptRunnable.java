/*
 * Holds one of two calls until run(). Type 0 passes name and value to the Logger target's e
 * method, and every other type hands the McCommonWebActivity target, name and value to
 * runEvaluateJavascript.
 */
package unnamed;

import android.webkit.ValueCallback;

import com.hihonor.mcs.fitness.researchkit.common.log.Logger;
import com.hihonor.membercard.ui.webview.McCommonWebActivity;

/**
 * 按 type 分发执行的任务
 */
public final class EvaluateJavascriptRunnable implements Runnable {
    public final String name;

    public final Object target;
    public final Object value;
    public final int type;
    public EvaluateJavascriptRunnable(int i, String str, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.name = str;
        this.value = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        String str = this.name;
        Object obj = this.value;
        Object obj2 = this.target;
        // The casts are unchecked, so target and value must match the chosen type, or run() throws
        // ClassCastException.
        switch (i) {
            case 0:
                ((Logger) obj2).e(str, (String) obj);
                return;
            default:
                McCommonWebActivity.runEvaluateJavascript((McCommonWebActivity) obj2, str, (ValueCallback) obj);
                return;
        }
    }
}
