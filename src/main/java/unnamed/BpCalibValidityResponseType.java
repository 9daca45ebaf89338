/*
 * Captures the full generic type NotifyResponse<BpCalibValidityInfo> at runtime through a
 * TypeToken subclass, so Gson can deserialize that parameterized response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.research.deviceservice.notify.NotifyResponse;
import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo;

public final class BpCalibValidityResponseType extends TypeToken<NotifyResponse<BpCalibValidityInfo>> {
    public BpCalibValidityResponseType() {
    }
}
