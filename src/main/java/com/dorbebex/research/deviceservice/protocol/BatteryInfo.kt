/*
 * Holds battery readings as nullable Ints, so each field stays null until it is set.
 */
package com.dorbebex.research.deviceservice.protocol

import androidx.annotation.Keep

@Keep
class BatteryInfo {
    /**
     * 充电状态
     */
    var state: Int? = null

    /**
     * （当前）接入设备的电量百分比
     */
    var percent: Int? = null

    /**
     * 其他已接入设备的电量百分比
     */
    var otherPercents: Int? = null
}
