/*
 * Turns a successful blood-pressure sample query into NormalBloodPressureEntity records and saves
 * them on an IO coroutine. For each sample, the pressure, pulse and type fields are read by key
 * and its extra JSON string is parsed with Gson. A calibration record is then looked up in shared
 * preferences under a key built from the sample's device id and the account's device id. Samples
 * with a zero start time, or that throw while being read, are skipped, so the saved list can be
 * shorter than the response. A null or empty response returns before anything is saved.
 */
package unnamed

import unnamed.SpUtils.SpUtilsFactory
import com.google.gson.Gson
import com.hihonor.mcs.fitness.health.data.SampleData
import com.hihonor.mcs.fitness.health.datastore.QueryResponse
import com.hihonor.mcs.fitness.health.task.OnSuccessListener
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.bloodPressure.bean.ExtendResearchValues
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 血压请求数据回调
 */
class BloodPressureQueryListener internal constructor(
    private val startTime: Long,
    private val endTime: Long
) : OnSuccessListener{

    override fun onSuccess(response: Any?) {
        // The cast is unchecked, and it sits outside the per-sample try, so a response of another
        // type throws here rather than being skipped.
        val queryResponse = response as QueryResponse<SampleData>
        var list = queryResponse.dataList
        AppLogger.logInfo(
            "BPDeviceServiceManager",
            "requestBPResult startTime $startTime, endTime $endTime" + " , size " + (list?.size)
        )
        // Returning here means no save coroutine is launched at all for an empty query window.
        if(list.isNullOrEmpty()){
            return
        }

        val arrayList = ArrayList<NormalBloodPressureEntity>()
        for(sample in list){
            try {
                val dataSource = sample.dataSource
                AppLogger.logInfo("BPDeviceServiceManager","sampleData  "+ dataSource)

                // A zero start time skips the sample through continue; this is the only filter
                // applied before the entity is built.
                val sTime = sample.startTime.takeIf { it != 0L } ?: continue
                AppLogger.logInfo("BPDeviceServiceManager", "sTime  $sTime")


                // A missing device id becomes an empty string, so the preference key below starts
                // directly with the account's device id.
                val deviceId = sample.deviceId ?: ""
                val highPressure = sample.getInteger("highPressure")
                AppLogger.logInfo("BPDeviceServiceManager","highPressure  "+ highPressure)

                val lowPressure = sample.getInteger("lowPressure")
                AppLogger.logInfo("BPDeviceServiceManager","lowPressure  "+ lowPressure)

                val pulse = sample.getInteger("pulse")
                AppLogger.logInfo("BPDeviceServiceManager","pulse  "+ pulse)

                val pressureType = sample.getInteger("pressureType")
                AppLogger.logInfo("BPDeviceServiceManager","type  "+ pressureType)

                val extendValue = sample.getString("extendResearchValues")
                AppLogger.logInfo("BPDeviceServiceManager","extendValue  "+ extendValue)
                // A null extend string makes Gson return null, and reading its fields below then
                // throws, so the catch at the end drops that sample.
                val extendResearchValues =
                    Gson().fromJson(
                        extendValue,
                        ExtendResearchValues::class.java)

                val spUtils = SpUtilsFactory.getInstance2(
                    2,
                    "health_rn_prefs"
                )
                // The key is the sample device id followed by the account device id. On a miss the
                // empty default reaches Moshi, which throws on empty input, and the catch turns
                // that into a null json.
                val deviceInfoData = spUtils.getString(
                    deviceId + HnAccountManager.getAccountModel().value?.deviceId,
                    ""
                )
                // 解析校准数据，失败时为 null
                val json: DataCalibration? = try {
                    val adapter = HnJsonUtil.moshi.adapter(DataCalibration::class.java)
                    adapter.fromJson(deviceInfoData)
                } catch (e: Exception) {
                    AppLogger.logDebug("HnJsonUtil", "fromJson json:$deviceInfoData")
                    AppLogger.logDebug("HnJsonUtil", "fromJson Exception:" + AppLogger.describeError(e))
                    null
                }
                AppLogger.logInfo("BPDeviceServiceManager", "json is null = " + (null == json) + " ")
                // The start time is stored after integer division by 1000, e.g. 12345 becomes 12;
                // the last three arguments are fixed at 0.
                var normalBloodPressure = NormalBloodPressureEntity(
                    sTime/1000,
                    deviceId,
                    extendResearchValues.measurementType,
                    highPressure,
                    lowPressure,
                    pulse,
                    extendResearchValues.activity,
                    extendResearchValues.symptom,
                    pressureType,
                    extendResearchValues.planType,
                    extendResearchValues.hasECG,
                    extendResearchValues.calibrationState,
                    extendResearchValues.scene,
                    0,
                    0,
                    0
                )

                if(null != json && extendResearchValues.calibrationState!=0) {
                    val calibratedTime = sTime/1000
                }
                if(null != json && extendResearchValues.calibrationState!=0) {
                    val calibratedTime = sTime/1000
                }
                arrayList.add(normalBloodPressure)
            } catch (e: Exception) {
                // Only the failing sample is lost; the loop moves on to the next one.
                AppLogger.logDebug(
                    "BPDeviceServiceManager",
                    StringHelper.appendExceptionMessage(e, StringBuilder("Error processing sample e: "))
                )
            }
        }


        // The save runs on a fresh IO scope not bound to any lifecycle, so onSuccess returns
        // before the write finishes.
        CoroutineScope(Dispatchers.IO).launch {
            SaveBloodPressureAction(arrayList)()
        }
    }
}
