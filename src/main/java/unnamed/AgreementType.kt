package unnamed

/** What a link in the privacy texts opens. */
enum class AgreementType {
    USER_AGREEMENT, PRIVACY_POLICY, PREFERENCES, PERMISSION;

    /** The same links under the names the privacy page and the sign dialogs give them. */
    companion object {
        @JvmField
        val PRIVACY_AGREEMENT = PRIVACY_POLICY

        @JvmField
        val EXTENDED_DESCRIPTION = PREFERENCES

        @JvmField
        val PERMISSION_DESCRIPTION = PERMISSION
    }
}
