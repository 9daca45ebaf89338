package com.dorbebex.research.deviceservice

import androidx.annotation.Keep

/**
 * Command parameter, indicating what command is executed, which device executed the command, and how to process the result.
 */
@Keep
data class CommandParams(
    /**
     * Device ID.
     */
    val deviceId: String,

    /**
     * Service ID of the command.
     */
    val serviceId: Byte,

    /**
     * Command ID.
     */
    val cmdId: Byte,

    /**
     * Input file name for command parameters.
     */
    val xmlInputFile: String,

    /**
     * Output file name for the returned command result.
     */
    val xmlOutputFile: String,

    /**
     * A switch that directly passes command parameters to the device.
     * Default: false.
     */
    val isDirectPassParam: Boolean = false,

    /**
     * Indicating whether to use an empty frame as the command parameters, meaning ignoring input parameters.
     * Default: false.
     */
    val isSendEmpty: Boolean = false,

    /**
     * Indicate whether the return result has no data. The default value is false.
     */
    val noResultData: Boolean = false
) {
    /**
     * Replaces the generated data-class toString, so a property added to the constructor shows up
     * in log output only if it is also added here by hand, in declaration order.
     */
    override fun toString(): String {
        return "CommandParams(deviceId=$deviceId, serviceId=$serviceId, cmdId=$cmdId, xmlInputFile=$xmlInputFile, " +
                "xmlOutputFile=$xmlOutputFile, isDirectPassParam=$isDirectPassParam, isSendEmpty=$isSendEmpty, noResultData=$noResultData)"
    }
}
