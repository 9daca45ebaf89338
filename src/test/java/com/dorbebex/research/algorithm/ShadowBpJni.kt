package com.dorbebex.research.algorithm

import com.dorbebex.research.algorithm.bloodpressure.BpAlgorithmStandIn
import com.dorbebex.research.algorithm.bloodpressure.BpJni
import com.dorbebex.research.algorithm.bloodpressure.BpTesterInfo
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgCaliParam
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpScreenDayRecord
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric host binding (robolectric.properties): BpJni's native calls go to the stand-in of
 * its native library, BpAlgorithmStandIn; the library load itself is a no-op there.
 */
@Implements(BpJni::class)
class ShadowBpJni {
    @Implementation fun CaliInitApp(ecgLead: Boolean, testerInfo: BpTesterInfo) = BpAlgorithmStandIn.caliInit(ecgLead, testerInfo)
    @Implementation fun CaliDataTransferApp(rawDataBuffer: BpAlgRawDataBuffer) = BpAlgorithmStandIn.caliDataTransfer(rawDataBuffer)
    @Implementation fun CaliFinetuneApp(caliParam: BpAlgCaliParam, caliSbp: Int, caliDbp: Int) =
        BpAlgorithmStandIn.caliFinetune(caliParam, caliSbp, caliDbp)
    @Implementation fun CaliCloseApp() = BpAlgorithmStandIn.caliClose()
    @Implementation fun GetBpTrendAlg(bpList: BpScreenDayRecord) = BpAlgorithmStandIn.getBpTrend(bpList)
    @Implementation fun GetVersion(version: IntArray) = BpAlgorithmStandIn.getVersion(version)
}
