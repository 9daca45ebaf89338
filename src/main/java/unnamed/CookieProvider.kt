package unnamed

/** Gives the cookies stored for a URL (the web cache sends them with its own requests). */
interface CookieProvider {
    fun getCookie(url: String?): String?
}
