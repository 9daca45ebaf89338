package unnamed

/** The host's handler that the help SDK tells when the support server refuses the user's token (codes 21707, 21708). */
interface AuthCallbackHandler {
    fun onAuthInvalid()
}
