package unnamed

/**
 * The account's hooks on the server's answer codes: a code that asks for a new token, and codes
 * that ask the user to sign the privacy statement or a project's agreement.
 */
interface RequestSource {
    fun isRefreshRequired(code: String?): Boolean = false

    suspend fun updateAccessToken(): Boolean = false

    fun isPrivacyRequired(code: String?): Boolean = false

    fun isProjectPrivacyRequired(code: String?): Boolean = false

    fun signPrivacy() {}

    fun signProjectPrivacy(message: String?) {}
}
