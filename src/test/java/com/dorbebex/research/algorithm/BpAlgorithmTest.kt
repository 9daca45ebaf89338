package com.dorbebex.research.algorithm

import com.dorbebex.research.algorithm.bloodpressure.BPAlgRet
import com.dorbebex.research.algorithm.bloodpressure.BpCaliAlgReturn
import com.dorbebex.research.algorithm.bloodpressure.BpJni
import com.dorbebex.research.algorithm.bloodpressure.BpTesterInfo
import com.dorbebex.research.algorithm.bloodpressure.BpTrendAlgResult
import com.dorbebex.research.algorithm.bloodpressure.BpTrendAlgReturn
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgCaliParam
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgPpgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpScreenDayRecord
import com.dorbebex.research.algorithm.bloodpressure.bean.BpTrendBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** P4 job 10: calibration rounds, fine-tune and the day's trend through BpJni. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BpAlgorithmTest {
    private fun ppg(base: Int) = BpAlgRawDataBuffer(
        BpAlgPpgRawDataBuffer(0, 80, IntArray(80) { base + it % 20 }), null, null)

    @Test
    fun calibrationRoundThenFinetune() {
        val param = BpAlgCaliParam()
        assertEquals(BPAlgRet.FAILURE, BpJni.CaliFinetuneApp(param, 120, 80))
        assertEquals(BpCaliAlgReturn.BP_CALI_ALG_RET_FAIL, BpJni.CaliDataTransferApp(ppg(1000)))
        assertEquals(BPAlgRet.SUCCESS, BpJni.CaliInitApp(true, BpTesterInfo(70, 175, 40, 1)))
        repeat(4) { assertEquals(BpCaliAlgReturn.BP_CALI_ALG_RET_WAITING, BpJni.CaliDataTransferApp(ppg(1000))) }
        assertEquals(BpCaliAlgReturn.BP_CALI_ALG_RET_ROUND_SUCCESS, BpJni.CaliDataTransferApp(ppg(1000)))
        assertEquals(BPAlgRet.FAILURE, BpJni.CaliFinetuneApp(param, 80, 120))
        assertEquals(BPAlgRet.SUCCESS, BpJni.CaliFinetuneApp(param, 120, 80))
        assertEquals(listOf(120f, 80f, 40f, 1009.5f, 19f), param.caliParams.take(5))
        val version = IntArray(1)
        assertEquals(BPAlgRet.SUCCESS, BpJni.GetVersion(version))
        assertEquals(1, version[0])
        BpJni.CaliCloseApp()
        assertEquals(BPAlgRet.FAILURE, BpJni.CaliFinetuneApp(param, 120, 80))
    }

    private fun reading(sbp: Int, sleep: Boolean) = BpTrendBean(0u, sbp.toUShort(), 70u, 0u, 0u, 60u, 0, 0, 0u, 0u,
        if (sleep) 1u else 0u, 0f, 0)

    private fun day(vararg beans: BpTrendBean) = BpScreenDayRecord(beans.toList(), beans.size.toUByte())

    @Test
    fun trendJudgesTheNightlyDip() {
        assertEquals(BpTrendAlgResult.BP_TREND_ALG_RES_NORMAL,
            BpJni.GetBpTrendAlg(day(reading(130, false), reading(134, false), reading(110, true), reading(112, true))))
        assertEquals(BpTrendAlgResult.BP_TREND_ALG_RES_NON_DIPPING,
            BpJni.GetBpTrendAlg(day(reading(130, false), reading(134, false), reading(125, true), reading(127, true))))
        assertEquals(BpTrendAlgResult.BP_TREND_ALG_RES_LESS_DATA,
            BpJni.GetBpTrendAlg(day(reading(130, false), reading(125, true))))
        assertEquals(BpTrendAlgResult.BP_TREND_ALG_RES_INPUT_ERROR,
            BpJni.GetBpTrendAlg(BpScreenDayRecord(listOf(reading(130, false)), 3u)))
        assertEquals(BpTrendAlgReturn.BP_TREND_ALG_RET_FAIL, BpJni.GetBpTrendAlg(day()))
    }
}
