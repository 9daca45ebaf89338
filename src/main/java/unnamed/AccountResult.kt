package unnamed

/**
 * The outcome of an account SDK call: LoginSuccess or LoginFailed, each with its code. A bare
 * AccountResult is the empty outcome of a call that was cut off.
 */
open class AccountResult {
    open val code: Int
        get() = 0
}
