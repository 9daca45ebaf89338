/*
 * Failed account result carrying its code and an optional message.
 */
package unnamed

data class LoginFailed(
    override val code: Int,
    val msg: String?
) : AccountResult()
