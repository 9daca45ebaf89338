/*
 * Turns raw byte arrays from a blood-pressure measurement into the buffer objects the algorithm
 * takes, and parses a switch-status notification from JSON. Accelerometer data is read as three
 * signed 16-bit little-endian axes per 6 bytes. ECG data is read as one 32-bit little-endian int
 * per 4 bytes. PPG data is read as four back-to-back blocks of 32-bit ints (green, red, IR, blue)
 * through readLittleEndianInts. Each converter only warns when the size is not a whole number of
 * samples, drops the leftover bytes, and returns an empty buffer when there are no samples. It
 * also builds a JSON copy of the decoded values for logging, where a failure is logged and never
 * changes the result.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.common.JsonUtil
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgAccRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgAccSignal
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgEcgRawDataBuffer
import com.dorbebex.research.algorithm.bloodpressure.bean.BpAlgPpgRawDataBuffer
import com.dorbebex.research.deviceservice.notify.NotifyResponse
import com.dorbebex.research.deviceservice.protocol.BpSwitchStatusBean
import com.squareup.moshi.Types

object BpRawDataConverter {
    private const val TAG = "BpCalibDataConvertUtil"

    @JvmStatic
    fun readLittleEndianInts(bytes: ByteArray, count: Int, target: ArrayList<Int>, baseOffset: Int) {
        for (i in 0 until count) {
            // Sample i starts 4*i bytes past baseOffset, so the caller must keep baseOffset +
            // 4*count within the array or indexing throws. Example: bytes 01 02 00 80 give
            // 0x80000201, which is negative because the top bit of b3 lands in the sign bit.
            val offset = baseOffset + 4 * i
            // Masking with 0xFF stops a negative byte from sign-extending and filling the upper
            // bits when it is ORed in.
            val b0 = bytes[offset].toInt() and 0xFF
            val b1 = bytes[offset + 1].toInt() and 0xFF
            val b2 = bytes[offset + 2].toInt() and 0xFF
            val b3 = bytes[offset + 3].toInt() and 0xFF

            // (b0 << 0) | (b1 << 8) | (b2 << 16) | (b3 << 24)
            val intValue = b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24)
            target.add(intValue)
        }
    }

    /**
     *   参数解析
     */
    @JvmStatic
    fun parseBpSwitchStatus(jsonString: String?): BpSwitchStatusBean? {
        // The generic type comes from BpSwitchStatusTypeToken, because a plain class object cannot
        // carry the NotifyResponse<BpSwitchStatusBean> parameter. The result is an Optional that
        // orElse turns into null.
        val optional = JsonUtil.jsonToBean<NotifyResponse<BpSwitchStatusBean>>(jsonString, BpSwitchStatusTypeToken().type)
        val res = optional.orElse(null)
        // Null is returned both when parsing yields nothing and when the wrapper has no data.
        if (res == null || res.data == null) {
            AppLogger.logInfo(TAG, "parseBpSwitchStatusBean error")
            return null
        }

        // The bean is written back to JSON only for the log line below; an adapter exception is
        // logged and gives null, so it never affects the returned value.
        val validityInfo = try {
            val adapter = HnJsonUtil.moshi.adapter(BpSwitchStatusBean::class.java)
            adapter.toJson(res.data)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", TypedErrorLogText.withMessage(e, StringBuilder("toJson Exception:"), ' ', BpSwitchStatusBean::class.java))
            null
        }
        AppLogger.logInfo(TAG, "parseBpSwitchStatusBean validityInfo:$validityInfo")

        return res.data
    }

    /**
     *  血压算法加速度原始数据转换
     */
    @JvmStatic
    fun toAccRawData(accEndTime: Long, accDataArr: ByteArray): BpAlgAccRawDataBuffer {
        // Each sample is 6 bytes. A size that is not a multiple only warns, and the division below
        // drops the rest: 20 bytes give 3 samples and 2 ignored bytes.
        if (accDataArr.size % 6 != 0) {
            AppLogger.logWarn(TAG, "toAccData, ByteArray size is error")
        }
        val dataCount = accDataArr.size / 6
        // Any array shorter than 6 bytes, including an empty one, gives a count of 0 and an empty
        // signal array.
        if (dataCount == 0) {
            return BpAlgAccRawDataBuffer(accEndTime, 0, arrayOf())
        }
        val accDataList = ArrayList<BpAlgAccSignal>()

        for (i in 0 until dataCount) {
            val offset = 6 * i
            // start 0 , end 15
            val b0 = accDataArr[offset].toInt() and 0xFF
            val b1 = accDataArr[offset + 1].toInt() and 0xFF

            // start 16 , end 31
            val b2 = accDataArr[offset + 2].toInt() and 0xFF
            val b3 = accDataArr[offset + 3].toInt() and 0xFF

            // start 32 , end 47
            val b4 = accDataArr[offset + 4].toInt() and 0xFF
            val b5 = accDataArr[offset + 5].toInt() and 0xFF

            // shl 16 then shr 16 carries bit 15 into the sign, so the Int is already negative
            // before toShort. Example: b0=0xFE, b1=0xFF gives 0xFFFE, which is -2.
            val accData1 = ((b0 or (b1 shl 8)) shl 16 shr 16).toShort()
            val accData2 = ((b2 or (b3 shl 8)) shl 16 shr 16).toShort()
            // The operands are written in the other order, but b4 is still the low byte and b5 the
            // high byte, as for the other two axes.
            val accData3 = (((b5 shl 8) or b4) shl 16 shr 16).toShort()

            accDataList.add(BpAlgAccSignal(accData1, accData2, accData3))
        }
        AppLogger.logInfo(TAG, "toAccData accEndTime: $accEndTime")
        // The JSON is only logged at debug level; a serialization exception is logged and replaced
        // by null.
        val accJson = try {
            val adapter = HnJsonUtil.moshi.adapter<List<BpAlgAccSignal>>(Types.newParameterizedType(List::class.java, BpAlgAccSignal::class.java))
            adapter.toJson(accDataList)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", ErrorLogText.withMessage(e, StringBuilder("listToJson list:").append(accDataList).append(" Exception:")))
            null
        }
        AppLogger.logDebug(TAG, "toAccData accDataArr:$accJson")
        // The sample count is passed as a Short here, while the ECG and PPG buffers take an Int.
        return BpAlgAccRawDataBuffer(accEndTime, dataCount.toShort(), accDataList.toTypedArray())
    }

    /**
     *  血压算法ECG原始数据转换
     */
    @JvmStatic
    fun toEcgRawData(ecgEndTime: Long, ecgDataArr: ByteArray): BpAlgEcgRawDataBuffer {
        // Each sample is 4 bytes; a remainder only warns and is dropped, so 10 bytes give 2
        // samples.
        if (ecgDataArr.size % 4 != 0) {
            AppLogger.logWarn(TAG, "toEcgData, ByteArray size is error")
        }
        val dataCount = ecgDataArr.size / 4
        // An array shorter than 4 bytes gives a count of 0 and an empty IntArray.
        if (dataCount == 0) {
            return BpAlgEcgRawDataBuffer(ecgEndTime, 0, ArrayList<Int>().toIntArray())
        }
        val ecgDataList = ArrayList<Int>(dataCount)
        var dataIndex = 0
        while (dataIndex < dataCount) {
            // Sample n starts at byte 4n. Example: 10 00 00 00 gives 16, and FF FF FF FF gives -1;
            // no separate sign extension is needed because all 32 bits are filled.
            val offset = dataIndex * 4
            // 取4个 Byte Array元素, 然后位运算再转换成一个Int

            val b0 = ecgDataArr[offset].toInt() and 0xFF
            val b1 = ecgDataArr[offset + 1].toInt() and 0xFF
            val b2 = ecgDataArr[offset + 2].toInt() and 0xFF
            val b3 = ecgDataArr[offset + 3].toInt() and 0xFF

            // b0 + 0
            // b1 + 8
            // b2 + 16
            // b3 + 24
            // b0  0 ~ 7
            // b1  8 ~ 15
            // b2  16 ~ 23
            // b3  24 ~ 31
            val iData = b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24)
            ecgDataList.add(iData)
            dataIndex++
        }
        AppLogger.logInfo(TAG, "toEcgData ecgEndTime: $ecgEndTime")
        // As with the accelerometer data, the JSON exists only for the debug log, and an exception
        // leaves it null.
        val ecgJson = try {
            val adapter = HnJsonUtil.moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
            adapter.toJson(ecgDataList)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", ErrorLogText.withMessage(e, StringBuilder("listToJson list:").append(ecgDataList).append(" Exception:")))
            null
        }
        AppLogger.logDebug(TAG, "toEcgData ecgDataArr:$ecgJson")

        return BpAlgEcgRawDataBuffer(ecgEndTime, dataCount, ecgDataList.toIntArray())
    }

    /**
     *  血压算法PPG原始数据转换
     */
    @JvmStatic
    fun toPpgRawData(ppgEndTime: Long, ppgDataArr: ByteArray): BpAlgPpgRawDataBuffer {
        // One sample spans 16 bytes, 4 per channel. With 40 bytes, dataCount is 2 and only bytes 0
        // to 31 are read; the last 8 are ignored.
        if (ppgDataArr.size % 16 != 0) {
            AppLogger.logWarn(TAG, "toPpgData, ByteArray size is error")
        }
        val dataCount = ppgDataArr.size / 16
        // Fewer than 16 bytes gives a count of 0 and four empty channel arrays.
        if (dataCount == 0) {
            return BpAlgPpgRawDataBuffer(ppgEndTime, 0, ArrayList<Int>().toIntArray(), ArrayList<Int>().toIntArray(), ArrayList<Int>().toIntArray(), ArrayList<Int>().toIntArray())
        }
        val ppgGreenDataList = ArrayList<Int>(dataCount)
        val ppgRedDataList = ArrayList<Int>(dataCount)
        val ppgIrDataList = ArrayList<Int>(dataCount)
        val ppgBlueDataList = ArrayList<Int>(dataCount)
        // This is the length of one channel block. With dataCount 3 it is 12, so the blocks start
        // at offsets 0, 12, 24 and 36.
        val byteCount = dataCount * 4

        // The offset moves forward by one block after each read, so the read order decides which
        // block fills which list. It must stay green, red, IR, blue to match the constructor
        // arguments.
        var segmentOffset = 0
        // 四路数据按"绿 / 红 / 红外 / 蓝"已经分好4段了
        readLittleEndianInts(
            bytes = ppgDataArr,
            count = dataCount,
            target = ppgGreenDataList,
            baseOffset = segmentOffset
        )
        segmentOffset += byteCount
        readLittleEndianInts(
            bytes = ppgDataArr,
            count = dataCount,
            target = ppgRedDataList,
            baseOffset = segmentOffset
        )
        segmentOffset += byteCount
        readLittleEndianInts(
            bytes = ppgDataArr,
            count = dataCount,
            target = ppgIrDataList,
            baseOffset = segmentOffset
        )
        segmentOffset += byteCount
        readLittleEndianInts(
            bytes = ppgDataArr,
            count = dataCount,
            target = ppgBlueDataList,
            baseOffset = segmentOffset
        )
        AppLogger.logInfo(TAG, "toPpgData ppgEndTime: $ppgEndTime")
        // Each channel is serialized and caught separately, so one failure does not stop the other
        // three log lines.
        val greenJson = try {
            val adapter = HnJsonUtil.moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
            adapter.toJson(ppgGreenDataList)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", ErrorLogText.withMessage(e, StringBuilder("listToJson list:").append(ppgGreenDataList).append(" Exception:")))
            null
        }
        AppLogger.logDebug(TAG, "toPpgData ppgGreenDataArr:$greenJson")
        val redJson = try {
            val adapter = HnJsonUtil.moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
            adapter.toJson(ppgRedDataList)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", ErrorLogText.withMessage(e, StringBuilder("listToJson list:").append(ppgRedDataList).append(" Exception:")))
            null
        }
        AppLogger.logDebug(TAG, "toPpgData ppgRedDataArr:$redJson")
        val irJson = try {
            val adapter = HnJsonUtil.moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
            adapter.toJson(ppgIrDataList)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", ErrorLogText.withMessage(e, StringBuilder("listToJson list:").append(ppgIrDataList).append(" Exception:")))
            null
        }
        AppLogger.logDebug(TAG, "toPpgData ppgIrDataArr:$irJson")
        val blueJson = try {
            val adapter = HnJsonUtil.moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
            adapter.toJson(ppgBlueDataList)
        } catch (e: Exception) {
            AppLogger.logError("HnJsonUtil", ErrorLogText.withMessage(e, StringBuilder("listToJson list:").append(ppgBlueDataList).append(" Exception:")))
            null
        }
        AppLogger.logDebug(TAG, "toPpgData ppgBlueDataArr:$blueJson")

        // The channel arrays go to the constructor in the same order they were read: green, red,
        // IR, blue.
        return BpAlgPpgRawDataBuffer(ppgEndTime,
            dataCount,
            ppgGreenDataList.toIntArray(),
            ppgRedDataList.toIntArray(),
            ppgIrDataList.toIntArray(),
            ppgBlueDataList.toIntArray())
    }
}
