package unnamed

/**
 * The member card's built-in web allow-list. It starts empty: the hosts come from the member
 * server's login answer (McCache.saveMemberLogin) and what was stored from it.
 */
object DefaultWhiteList {
    @JvmField
    val whiteList: Array<String> = arrayOf()
}
