/*
 * Response envelope for Gson with an error message, an optional callback ID, a return code and a
 * generic payload, mapped to the JSON keys errMsg, callbackId, ret and data. Equality and hashing
 * both cover all four fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class JsCommonResponse<T : Any?>(
    @field:SerializedName("errMsg") private var message: String,
    @field:SerializedName("callbackId") private var callbackId: String?,
    @field:SerializedName("ret") private var returnCode: Int,
    @field:SerializedName("data") private var data: T?
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsCommonResponse<*>) return false

        // Fields are compared cheapest first; the data check relies on the payload type's own
        // equals.
        if (returnCode != other.returnCode) return false
        if (message != other.message) return false
        if (callbackId != other.callbackId) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Combines fields with the usual multiplier of 31, with a null callbackId or data contributing
     * 0, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = returnCode.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (callbackId?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels use the JSON key names and JsCommonResp rather than the property names.
        return "JsCommonResp(ret=$returnCode, errMsg=$message, callbackId=$callbackId, data=$data)"
    }
}
