/*
 * Holds a device's id and connection flag, with mutable battery and switch-status fields.
 */
package unnamed

data class DeviceStateNotify(
    val deviceId:String?,
    val connected:Boolean,
    var battery:Int?,
    var measureSwitchStatus:Map<String, Int>?
)
