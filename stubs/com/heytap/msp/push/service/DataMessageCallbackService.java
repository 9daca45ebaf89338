// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.service): base of the app's data
// message service. The OPPO push channel can't be reached here; deliverMessage hands a message to the
// app's service declared in the manifest for ACTION, as the channel would.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public static final String ACTION = "com.heytap.msp.push.RECEIVE_MCS_MESSAGE";

    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean deliverMessage(Context context, DataMessage message) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                Object service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                if (service instanceof DataMessageCallbackService) {
                    ((DataMessageCallbackService) service).processMessage(context, message);
                    return true;
                }
                if (service instanceof CompatibleDataMessageCallbackService) {
                    ((CompatibleDataMessageCallbackService) service).processMessage(context, message);
                    return true;
                }
            } catch (ReflectiveOperationException ignored) {
                // not a push message service
            }
        }
        return false;
    }
}
