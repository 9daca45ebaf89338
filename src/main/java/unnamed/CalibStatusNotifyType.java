package unnamed;

import com.dorbebex.research.deviceservice.notify.NotifyResponse;
import com.dorbebex.research.deviceservice.protocol.BpCalibStatusResult;
import com.google.gson.reflect.TypeToken;

/** The type of a watch notification that carries the BP calibration's progress. */
public final class CalibStatusNotifyType extends TypeToken<NotifyResponse<BpCalibStatusResult>> {
}
