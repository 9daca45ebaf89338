/*
 * Successful account result with the fixed code 200, carrying the user id plus optional auth code,
 * server country and inner device id, compared and hashed by value over all of them.
 */
package unnamed

class LoginSuccess(val userId: String, val authCode: String?, val serverCountry: String?, val innerDevId: String?) : AccountResult() {

    override val code: Int get() = 200

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginSuccess) return false

        // code is always 200, so this never differs between two LoginSuccess objects; equality
        // rests on the four fields.
        if (code != other.code) return false
        if (userId != other.userId) return false
        if (authCode != other.authCode) return false
        if (serverCountry != other.serverCountry) return false
        if (innerDevId != other.innerDevId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + userId.hashCode()
        // Null optional fields hash as 0, staying consistent with equals, where two nulls compare
        // equal.
        result = 31 * result + (authCode?.hashCode() ?: 0)
        result = 31 * result + (serverCountry?.hashCode() ?: 0)
        result = 31 * result + (innerDevId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoginSuccess(code=$code, userId=$userId, authCode=$authCode, serverCountry=$serverCountry, innerDevId=$innerDevId)"
    }

}
