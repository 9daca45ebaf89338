/*
 * Subclasses Gson's TypeToken so the full generic type NotifyResponse<BpSwitchStatusBean> survives
 * erasure and can be passed as a Type.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.dorbebex.research.deviceservice.notify.NotifyResponse
import com.dorbebex.research.deviceservice.protocol.BpSwitchStatusBean

class BpSwitchStatusTypeToken : TypeToken<NotifyResponse<BpSwitchStatusBean>>()
