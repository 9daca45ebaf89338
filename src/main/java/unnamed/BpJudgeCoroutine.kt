/*
 * Forwards a blood-pressure judgment parameter object to the shared device service manager from a
 * suspend call.
 */
package unnamed

import com.dorbebex.research.deviceservice.protocol.BpJudgeParamInfo

object BpJudgeCoroutine {
    suspend operator fun invoke(bpJudgeParamInfo: BpJudgeParamInfo) {
        DeviceServiceManager.instance.sendBpJudgeParam(bpJudgeParamInfo)
    }
}
