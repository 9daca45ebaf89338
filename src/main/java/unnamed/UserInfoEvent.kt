package unnamed

/**
 * The signed-in user's profile for the member card, posted to the main thread: the nickname and
 * the account name that the member pages show ([type] 1: the app's own account).
 */
class UserInfoEvent(
    val nickname: String,
    val accountName: String,
    val type: Int,
    val avatar: String
) : Runnable {
    override fun run() {
        AccountState.cache.nickname = nickname
        AccountState.cache.phoneNumber = accountName
    }
}
