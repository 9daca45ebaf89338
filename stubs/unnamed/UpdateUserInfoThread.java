/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): sends a user-information update.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.data.UserInfo;

public class UpdateUserInfoThread extends Thread {
    private final CloudRequestHandler handler;

    public UpdateUserInfoThread(CloudAccountImpl account, Context context, UserInfo userInfo,
            CloudRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.onFinish(new Bundle());
    }
}
