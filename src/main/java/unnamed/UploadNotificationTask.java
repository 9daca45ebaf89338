/*
 * Runnable that builds bytes from the payload, its target and package name with
 * BlockType.Notification, converts them through MessageEncoder, and hands them to the push service
 * for the payload's target. It does this only when the shared context is an XMPushService;
 * otherwise it logs a debug line and sends nothing.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.xiaomi.push.service.XMPushService;

@NBSInstrumented
public final class UploadNotificationTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final EmptyDecoder payload;

    public UploadNotificationTask(EmptyDecoder payload) {
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        EmptyDecoder payload = this.payload;
        byte[] data = MessageEncoder.toBytes(com.xiaomi.push.service.h.c(payload.target, payload.packageName, payload, BlockType.Notification, true));
        Context context = com.xiaomi.push.service.y.c;
        // The instanceof check guards the cast; any other context, null included, takes the log
        // branch.
        if (context instanceof XMPushService) {
            ((XMPushService) context).a(this.payload.target, data, true);
        } else {
            PushLogger.debug("UNDatas UploadNotificationDatas failed because not xmsf");
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
