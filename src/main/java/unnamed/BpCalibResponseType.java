package unnamed;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.research.deviceservice.notify.NotifyResponse;
import com.dorbebex.research.deviceservice.protocol.BpCalibRawData;

/**
 * NotifyResponse<BpCalibRawData> 的 Gson 类型标记
 */
public final class BpCalibResponseType extends TypeToken<NotifyResponse<BpCalibRawData>> {}
