/*
 * Declares native entry points for blood pressure calibration, fine-tuning, trend analysis and
 * version lookup, bound through one loaded library.
 */
package com.dorbebex.research.algorithm.bloodpressure

import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgCaliParam
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpScreenDayRecord

object BpJni {
    init {
        // Runs once, on first access to BpJni, so every external function below depends on this
        // load succeeding; if the library is missing, the load throws an error.
        System.loadLibrary("main")
    }

    external fun CaliInitApp(ecgLead: Boolean, testerInfo: BpTesterInfo): BPAlgRet
    external fun CaliDataTransferApp(rawDataBuffer: BpAlgRawDataBuffer): BpCaliAlgReturn
    external fun CaliFinetuneApp(caliParam: BpAlgCaliParam, caliSbp: Int, caliDbp: Int): BPAlgRet
    external fun CaliCloseApp(): BPAlgRet
    external fun GetBpTrendAlg(bpList: BpScreenDayRecord): Any
    external fun GetVersion(version: IntArray): BPAlgRet

}
