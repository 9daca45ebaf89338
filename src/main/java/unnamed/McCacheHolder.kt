package unnamed

import com.hihonor.membercard.datasource.cache.McCache

/** The member card's one McCache (AccountState's), under the names the cookie and header helpers read. */
object McCacheHolder {
    @JvmField
    val instance: McCache = AccountState.cache

    @JvmField
    val cache: McCache = AccountState.cache
}
