/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the account behind a CloudAccount.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class CloudAccountImpl {
    public HonorAccount honorAccount = new HonorAccount();
    public String headPicturePath;
    public Context headPictureContext;
    public CloudRequestHandler headPictureHandler;
    public final CloudRequestHandler headPictureAuthHandler = new CloudRequestHandler() {
        @Override
        public void onError(ErrorStatus errorStatus) {
            headPictureHandler.onError(errorStatus);
        }

        @Override
        public void onFinish(Bundle data) {
            headPictureHandler.onFinish(data);
        }
    };

    public void authWithServiceToken(Context context, String accountType, String serviceToken, int siteId,
            CloudRequestHandler handler) {
        if (serviceToken == null || serviceToken.isEmpty()) {
            handler.onError(new ErrorStatus(1002, "service token is empty"));
        } else {
            handler.onFinish(new Bundle());
        }
    }
}
