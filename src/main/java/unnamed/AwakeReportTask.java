/*
 * Builds a string map from an awake-info string, an event type and a description, then in run()
 * routes it by the mode of the config from AwakeConfigProvider.get(context). The map is prepared
 * through AwakeLauncher, sent as a PushMessage, or both, and is then reported through
 * AwakeLauncher.report. The constructor only stores the four values, and all work happens in
 * run(). run() skips everything when the context is null or the awake info is empty. An exception
 * from any step is logged through PushLogger and not rethrown, and instrumentation pre and post
 * hooks bracket the body.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;

@NBSInstrumented
public final class AwakeReportTask implements Runnable {
    /**
     * Handle read by the runnable instrumentation; being transient, Java serialization would skip
     * it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final Context context;
    final String awakeInfo;
    final int eventType;
    final String description;

    public AwakeReportTask(
            Context context,
            String awakeInfo,
            int eventType,
            String description
    ) {
        this.context = context;
        this.awakeInfo = awakeInfo;
        this.eventType = eventType;
        this.description = description;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        final Context context = this.context;
        final String awakeInfo = this.awakeInfo;
        final int eventType = this.eventType;
        final String description = this.description;
        // TextUtils.isEmpty treats null and "" alike, so a missing awake info skips preparing,
        // sending and reporting, while the post hook below still runs.
        if (context != null && !TextUtils.isEmpty(awakeInfo)) {
            try {
                final HashMap<String, String> map = new HashMap<>();
                map.put("awake_info", awakeInfo);
                // The event type goes in as its decimal string, e.g. 3 becomes "3"; description
                // may be null, which HashMap accepts as a value.
                map.put("event_type", String.valueOf(eventType));
                map.put("description", description);
                // Any mode other than 1, 2 or 3 sends and prepares nothing and goes straight to
                // report.
                int mode = AwakeConfigProvider.get(context).mode;
                // mode 1 only prepares, mode 2 only hands the data to the handler, mode 3 does both
                if (mode == 1) {
                    AwakeLauncher.prepare(context, map);
                } else if (mode == 2 || mode == 3) {
                    if (mode == 3) {
                        AwakeLauncher.prepare(context, map);
                    }
                    AwakeHandler handler = AwakeConfigProvider.get(context).handler;
                    if (handler != null) {
                        // A handler of another class than AwakeHandlerImpl fails this cast and
                        // lands in the catch. Type 2 sends a non-silent message from the app
                        // layer; every other type sends a silent message on the push SDK channel
                        // through PushChannelManager, and sends nothing if the manager is null.
                        switch (((AwakeHandlerImpl) handler).type) {
                            case 2: {
                                String params = AwakeDataEncoder.encode(map);
                                PushMessage awakeAppMsg = new PushMessage();
                                awakeAppMsg.category = "category_awake_app";
                                awakeAppMsg.name = "wake_up_app";
                                awakeAppMsg.setCount(1L);
                                awakeAppMsg.content = params;
                                com.xiaomi.mipush.sdk.c.a.a().c(awakeAppMsg);
                                PushLogger.debug("MoleInfo\uff1a\u3000send data in app layer");
                                break;
                            }
                            default: {
                                PushChannelManager manager = PushChannelManager.get(context);
                                if (manager != null) {
                                    String paramsMsgUc = AwakeDataEncoder.encode(map);
                                    Context managerContext = manager.context;
                                    // Both the scope and the package name come from the manager's
                                    // context, not from this task's context.
                                    String scope = managerContext.getPackageName();
                                    String packageUc = managerContext.getPackageName();

                                    PushMessage ucMessage = new PushMessage();
                                    ucMessage.category = "category_awake_app";
                                    ucMessage.name = "wake_up_app";
                                    ucMessage.setCount(1L);
                                    ucMessage.content = paramsMsgUc;
                                    ucMessage.setSilent(true);
                                    ucMessage.channel = "push_sdk_channel";
                                    ucMessage.packageName = packageUc;
                                    manager.send(ucMessage, scope);
                                }
                                break;
                            }
                        }
                    }
                }
                // Reached for every mode once the branch above finishes; an exception in prepare
                // or send skips the report.
                AwakeLauncher.report(context, map);
            } catch (Exception e) {
                PushLogger.logThrowable(e);
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
