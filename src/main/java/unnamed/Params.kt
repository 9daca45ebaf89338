/*
 * Event record with an id, action fields and two mutable maps, fresh per instance.
 */
package unnamed

data class Params(
    val eventId: String="",
    var actionCode:String="",
    var actionName:String="",
    val contentMap: MutableMap<String, Any> = mutableMapOf(),
    val propertyMap: MutableMap<String, Any> = mutableMapOf(),
)
