// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.service): base of the app's data
// message service on older push versions; reached through DataMessageCallbackService.deliverMessage.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
