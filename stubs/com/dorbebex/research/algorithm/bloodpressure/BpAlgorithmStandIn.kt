/*
 * STAND-IN for the blood-pressure algorithm's native library (libmain, loaded by BpJni), which the
 * first commit does not hold. It does the work BpJni's callers need, in plain Kotlin:
 * - calibration: CaliInitApp opens a session for a tester; CaliDataTransferApp collects the PPG
 *   green channel and ends a round once ROUND_SAMPLES samples are in; CaliFinetuneApp fills the
 *   calibration parameters from the collected rounds and the cuff reading; CaliCloseApp ends it.
 * - trend: GetBpTrendAlg compares the mean systolic pressure asleep with the mean awake (a dip of
 *   less than 10 % is non-dipping).
 * Under Robolectric (this app's host here) BpJni's native calls are routed to this object.
 */
package com.dorbebex.research.algorithm.bloodpressure

import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgCaliParam
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpScreenDayRecord

object BpAlgorithmStandIn {
    const val VERSION = 1
    const val ROUND_SAMPLES = 400
    const val MIN_READINGS = 2
    private const val DIP_RATIO = 0.1

    private var tester: BpTesterInfo? = null
    private val samples = ArrayList<Int>()
    private val rounds = ArrayList<IntArray>()

    @Synchronized
    fun caliInit(ecgLead: Boolean, testerInfo: BpTesterInfo): BPAlgRet {
        if (testerInfo.weight <= 0 || testerInfo.height <= 0 || testerInfo.age <= 0) {
            return BPAlgRet.FAILURE
        }
        caliClose()
        tester = testerInfo
        return BPAlgRet.SUCCESS
    }

    @Synchronized
    fun caliDataTransfer(rawDataBuffer: BpAlgRawDataBuffer): BpCaliAlgReturn {
        val ppg = rawDataBuffer.ppgRawData
        if (tester == null || ppg == null || ppg.ppgDataLen <= 0) {
            return BpCaliAlgReturn.BP_CALI_ALG_RET_FAIL
        }
        ppg.ppgGreenDataArr.take(ppg.ppgDataLen).forEach { samples.add(it) }
        if (samples.size < ROUND_SAMPLES) {
            return BpCaliAlgReturn.BP_CALI_ALG_RET_WAITING
        }
        rounds.add(samples.take(ROUND_SAMPLES).toIntArray())
        samples.clear()
        return BpCaliAlgReturn.BP_CALI_ALG_RET_ROUND_SUCCESS
    }

    /** Parameters: cuff SBP, DBP, pulse pressure, PPG mean and amplitude over the rounds, BMI, age, gender. */
    @Synchronized
    fun caliFinetune(caliParam: BpAlgCaliParam, caliSbp: Int, caliDbp: Int): BPAlgRet {
        val info = tester ?: return BPAlgRet.FAILURE
        if (rounds.isEmpty() || caliDbp <= 0 || caliSbp <= caliDbp) {
            return BPAlgRet.FAILURE
        }
        val all = rounds.flatMap { it.asList() }
        val amplitude = rounds.map { (it.max() - it.min()).toDouble() }.average()
        val heightMetres = info.height / 100f
        val values = floatArrayOf(
            caliSbp.toFloat(), caliDbp.toFloat(), (caliSbp - caliDbp).toFloat(),
            all.average().toFloat(), amplitude.toFloat(),
            info.weight / (heightMetres * heightMetres), info.age.toFloat(), info.gender.toFloat()
        )
        values.copyInto(caliParam.caliParams, 0, 0, minOf(values.size, caliParam.caliParams.size))
        return BPAlgRet.SUCCESS
    }

    @Synchronized
    fun caliClose(): BPAlgRet {
        tester = null
        samples.clear()
        rounds.clear()
        return BPAlgRet.SUCCESS
    }

    /** A BpTrendAlgResult when the day could be judged, else BpTrendAlgReturn.BP_TREND_ALG_RET_FAIL. */
    fun getBpTrend(bpList: BpScreenDayRecord): Any {
        val day = bpList.dayBpRecord
        if (day.isEmpty()) {
            return BpTrendAlgReturn.BP_TREND_ALG_RET_FAIL
        }
        if (bpList.recordLength.toInt() != day.size || day.any { it.sbp <= it.dbp }) {
            return BpTrendAlgResult.BP_TREND_ALG_RES_INPUT_ERROR
        }
        val asleep = day.filter { it.isSleep.toInt() == 1 }.map { it.sbp.toDouble() }
        val awake = day.filter { it.isSleep.toInt() != 1 }.map { it.sbp.toDouble() }
        if (asleep.size < MIN_READINGS || awake.size < MIN_READINGS) {
            return BpTrendAlgResult.BP_TREND_ALG_RES_LESS_DATA
        }
        val dip = (awake.average() - asleep.average()) / awake.average()
        return if (dip < DIP_RATIO) BpTrendAlgResult.BP_TREND_ALG_RES_NON_DIPPING else BpTrendAlgResult.BP_TREND_ALG_RES_NORMAL
    }

    fun getVersion(version: IntArray): BPAlgRet {
        if (version.isEmpty()) {
            return BPAlgRet.FAILURE
        }
        version[0] = VERSION
        return BPAlgRet.SUCCESS
    }
}
