package unnamed

/**
 * The request config's agreement hook (LoadRequest.options): an answer asking the user to sign the
 * privacy statement or a project's agreement opens the same signing flow as the RN account module
 * (codes 10008 and 10010; the answer's message names the project).
 */
class TokenListener : RequestSource {
    override fun isPrivacyRequired(code: String?): Boolean = code == "10008"

    override fun isProjectPrivacyRequired(code: String?): Boolean = code == "10010"

    override fun signPrivacy() {
        AppContextHolder.currentActivityRef?.get()?.let { PrivacySignManager.onLoginSuccess(it) }
    }

    override fun signProjectPrivacy(message: String?) {
        PrivacySignManager.handleProjectPrivacyUpdate(message)
    }
}
