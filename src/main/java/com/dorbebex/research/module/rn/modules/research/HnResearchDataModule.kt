/*
 * Bridges research data to React Native JavaScript through promise-based methods that each switch
 * on a string key. editStudyData parses a JSON payload and writes blood-pressure edits through
 * ResearchDataRepository. getStudyData reads stored records and serializes them with the private
 * toJson extension. getStudyDataParams turns remote config values from ConfigManager into a bridge
 * map. No path calls reject: failures resolve to -1 or null, so JavaScript must check the resolved
 * value.
 */
package com.dorbebex.research.module.rn.modules.research

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dorbebex.research.library.db.module.device.entity.HeartRateDataEntity
import com.dorbebex.research.library.db.module.device.entity.NormalBloodPressureDataEntity
import com.dorbebex.research.library.dc.entity.BPMonthDataEntity
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.ExceptionText
import unnamed.ConfigManager
import unnamed.JsonHolder
import unnamed.ResearchDataRepository
import unnamed.LogHelper
import unnamed.maskSecret

class HnResearchDataModule(val context: ReactApplicationContext) :
    ReactContextBaseJavaModule() {
    
    companion object {
        const val TAG = "HnResearchDataModule_TAG"
        /**
         * Keys that JavaScript must pass verbatim; the plain key is accepted by both editStudyData
         * and getStudyData, the by-month key only by getStudyData.
         */
        const val DATA_NORMAL_BLOOD_PRESSURE = "metadata_sample_normal_blood"
        const val DATA_NORMAL_BLOOD_PRESSURE_BY_MONTH =
            "metadata_sample_normal_blood_by_month"
    }

    @ReactMethod
    fun editStudyData(
        dataType: String,
        data: String,
        promise: Promise
    ) {
        // The IO dispatcher keeps JSON parsing and the repository write off the thread that
        // invoked the method.
        CoroutineScope(Dispatchers.IO).launch {
            when (dataType) {
                DATA_NORMAL_BLOOD_PRESSURE -> {
                    try {
                        // A missing key or a value that cannot be read as the requested type makes
                        // getInt or getString throw; for example, a payload without "symptom" is
                        // caught below and resolves -1.
                        val jsonObject = JSONObject(data)
                        val activity = jsonObject.getInt("activity")
                        val symptom = jsonObject.getInt("symptom")
                        val startTime = jsonObject.getString("startTime")
                        val deviceId = jsonObject.getString("deviceId")

                        AppLogger.logInfo(
                            TAG,
                            "edit dynamic bp data, activity = $activity, symptom = $symptom, " +
                                    "startTime = $startTime, deviceId = ${maskSecret(4, deviceId)}"
                        )
                        ResearchDataRepository.updateNormalBpData(activity, symptom, startTime, deviceId)
                        // Resolves 0 only when the update returned without throwing.
                        promise.resolve(0)
                    } catch (e: Exception) {
                        AppLogger.logException(TAG,e)
                        promise.resolve(-1)
                    }
                }
                else -> {
                    AppLogger.logError(TAG, "dataType is error")
                    // An unknown dataType resolves the same -1 as a parse failure, so JavaScript
                    // cannot tell the two apart.
                    promise.resolve(-1)
                }
            }
        }
    }
    
    override fun getName(): String {
        // JavaScript looks the module up by this exact string, so changing it breaks every JS
        // reference to the module.
        return "HnResearchDataModule"
    }

    @ReactMethod
    fun getStudyData(
        startTime: String,
        endTime: String,
        dataType: String,
        promise: Promise
    ) {
        // The scope comes from LogHelper together with a message built from the call's arguments,
        // unlike the other methods, which build an IO scope directly.
        val coroutineScope = LogHelper.createScope(
            TAG,
            "getStudyData, startTime=$startTime, endTime=$endTime, dataType=$dataType"
        )
        coroutineScope.launch {
            val dataJsonStr: String? = when (dataType) {
                "00000000000001848551712063885312" -> {
                    // This literal key selects heart-rate records between startTime and endTime;
                    // getStudyDataParams switches on the same literal.
                    val list =  ResearchDataRepository().getHeartRateData(startTime, endTime)
                    AppLogger.logInfo(TAG,"getStudyData, HEART_RATE_PROJECT_ID=${list.size}")
                    list.toJson(HeartRateDataEntity::class.java)
                }

                DATA_NORMAL_BLOOD_PRESSURE -> {
                    val list = ResearchDataRepository().getNormalBpData(startTime, endTime)
                    AppLogger.logInfo(TAG,"getStudyData, DATA_NORMAL_BLOOD_PRESSURE=${list.size}")
                    list.toJson(NormalBloodPressureDataEntity::class.java)
                }

                DATA_NORMAL_BLOOD_PRESSURE_BY_MONTH -> {
                    // This branch ignores startTime and endTime.
                    val list =  ResearchDataRepository().getNormalBpListByMonth()
                    AppLogger.logInfo(TAG,"getStudyData, DATA_NORMAL_BLOOD_PRESSURE_BY_MONTH=${list.size}")
                    list.toJson(BPMonthDataEntity::class.java)
                }

                else -> {
                    AppLogger.logError(TAG, "dataType is error")
                    promise.resolve(null)
                    // Returning early skips the resolve below, so the promise is settled only
                    // once.
                    return@launch
                }
            }
            // A null from toJson reaches JavaScript as null, the same value an unknown dataType
            // produces.
            promise.resolve(dataJsonStr)
        }
    }

    // Serializes the list as a JSON array of the given element type; null on failure.
    private fun <T> List<T>.toJson(elementClass: Class<T>): String? {
        // Stays null when the adapter lookup or the serialization throws, because the catch only
        // logs.
        var json: String? = null
        try {
            // Building the parameterized type List<elementClass> lets the adapter serialize each
            // element by its class, so a list of HeartRateDataEntity becomes a JSON array of
            // objects.
            val adapter = JsonHolder.parser
                .adapter<List<T>>(Types.newParameterizedType(List::class.java, elementClass))
            json = adapter.toJson(this)
        } catch (e: Exception) {
            AppLogger.logFailure(
                "HnJsonUtil",
                ExceptionText.appendExceptionMessage(
                    e,
                    StringBuilder("listToJson list:").append(this).append(" Exception:")
                )
            )
        }
        return json
    }

    @ReactMethod
    fun getStudyDataParams(
        configType: String,
        promise: Promise
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            when (configType) {
                "00000000000001848551712063885312" -> {
                    // The -1.0 defaults mark a limit as unset; the check below needs both limits
                    // above zero before anything goes into the map.
                    var upperLimit = -1.0
                    var lowerLimit = -1.0
                    var heartrateVersionCode = "19.0.0.162"
                    // If onSuccess runs, a version value that is not a String replaces the default
                    // with an empty string, and each limit is parsed from a string inside the
                    // dcThreshold map: "55.5" becomes 55.5, while a missing key or "abc" falls
                    // back to -1.0.
                    ConfigManager.getInstance()
                        .fetchMissingConfigs(
                            listOf(
                                "dcThreshold",
                                "heartrate_version_code"
                            ), onSuccess = { values ->
                            val dcThreshold = values["dcThreshold"] as? Map<*, *>
                            val version = values["heartrate_version_code"]
                            heartrateVersionCode = if (version is String) version else ""

                            lowerLimit = (dcThreshold?.get("dcLowerLimit") as? String)?.toDoubleOrNull() ?: -1.0
                            upperLimit = (dcThreshold?.get("dcUpperLimit") as? String)?.toDoubleOrNull() ?: -1.0
                        })
                    AppLogger.logInfo(
                        TAG,
                        "upperLimit=$upperLimit, lowerLimit=$lowerLimit, heartrateVersionCode=$heartrateVersionCode"
                    )

                   val paramsMap = Arguments.createMap()
                    // If either limit is zero or below, an empty map is resolved rather than null,
                    // and the version code is sent only together with both limits; for example,
                    // lower 40.0 and upper -1.0 give {}.
                    if (lowerLimit > 0 && upperLimit > 0) {
                        paramsMap.putDouble("upperLimit", upperLimit)
                        paramsMap.putDouble("lowerLimit", lowerLimit)
                        paramsMap.putString("heartrateVersionCode", heartrateVersionCode)
                    }
                    promise.resolve(paramsMap)
                }
                "commonBpThreshold" -> {
                    var configValue: Map<String, String>? = null
                    ConfigManager.getInstance().fetchMissingConfigs(listOf(configType), onSuccess = { values ->
                        configValue = values[configType] as? Map<String, String>
                    })
                    AppLogger.logInfo(TAG, "key: $configType, value: $configValue")
                    configValue?.let { map ->
                        try {
                            val writableMap = Arguments.createMap()
                            // Each value is parsed as a Double and then truncated to an Int, so
                            // "120.7" becomes 120.
                            map.forEach { (key, value) ->
                                writableMap.putInt(key, value.toDouble().toInt())
                            }
                            promise.resolve(writableMap)
                        } catch (e: Exception) {
                            AppLogger.logException(TAG, e)
                            promise.resolve(null)
                        }
                    } ?: promise.resolve(null)
                }
                else -> {
                    // An unknown configType resolves null without logging.
                    promise.resolve(null)
                }
            }
        }
    }
}
