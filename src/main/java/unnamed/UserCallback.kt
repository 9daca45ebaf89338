package unnamed

/** The host app's user hook that the support config carries (SupportSdkInitCoroutine wraps it in UserCallbackAdapter): the signed-in user, or null. */
interface UserCallback {
    fun getUserInfo(): SupportUserInfo?
}
