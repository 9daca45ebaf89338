/*
 * Declares a service contract built around an Android Context: build a message from any value,
 * start up and shut down, fetch with result and completion callbacks, subscribe a key, attach a
 * listener, and report whether enabled.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AppServiceApi {
    public <T> PushMessage newRequest(T value);

    public void initialize2(Context context);

    public void shutdown(Context context);

    public void fetchWithCallbacks(Context context, Function1<? super String, Unit> onResult, Function0<Unit> onDone);

    public void subscribe(String key, Context context, boolean enabled, PushExecuteCallback callback);

    public void attach(Context context, TokenDeleteListener listener);

    public boolean isEnabled(Context context);
}
