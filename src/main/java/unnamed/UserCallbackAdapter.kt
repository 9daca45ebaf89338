package unnamed

/**
 * Hands the help screens the host's user: made when the help SDK starts, it stores the user the
 * callback gives as the SDK's user and token holder.
 */
class UserCallbackAdapter(private val callback: UserCallback) {
    init {
        refresh()
    }

    fun refresh() {
        val user = callback.getUserInfo()
        CacheDirProvider.userInfo = user
        CacheDirProvider.tokenHolder = user
    }
}
