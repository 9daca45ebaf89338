/*
 * Holds one analytics-style event record as a flat set of optional fields that Moshi serializes to
 * and from JSON. Only type, resId and withStringMap must be passed when constructing it; eventId
 * has a fixed default and every other field defaults to null, so callers set just the fields a
 * given event uses.
 */
package unnamed

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this class's adapter, which falls back to the constructor defaults
 * when a JSON key is absent.
 */
@JsonClass(generateAdapter = true)
internal data class CommonCacheEventData(
    val eventId: String = "880801148",
    val type: String?,
    val resId: String?,
    val withStringMap: Map<String, String>?,
    val wisdomCardId: String? = null,
    val courseId: String? = null,
    val result: Int? = null,
    val card_type: Int? = null,
    val issue_card_time: String? = null,
    val cancel_card_time: String? = null,
    val scene_type:String? = null,
    val step_type :String? = null,
    val jump_source :String? = null,
    val eventName :String? = null,
    val clientId :String? = null,
    val sceneNo :String? = null,
    val perExposureTime :String? = null,
    val totalExposureTime :String? = null,
    val removeReason :String? = null,//取消理由
    val contentType :String? = null,
    val categoryId : String? = null,//分类ID
    val wisdomEventId : String? = null,
    val sort :String? = null,
    val source :String? = null,
    val tpName:String? = null,
    val packageAlias:String? = null,
    val btnId:Int? = null,
    val state:Int? = null,
    val time:Long? = null,
    val action:String? = null,
    val actionExt:String? = null,
    val yoyoChannel:Int? = null,
    val bedTime:String? = null,
    val reminderTime:String? = null,
    val subType:String? = null,
    val jumpFromType:String? = null
)
