package unnamed

/** Called by the member card when a page or view needs a signed-in user. */
interface MemberCardLoginCallback {
    fun onLoginRequired()
}
