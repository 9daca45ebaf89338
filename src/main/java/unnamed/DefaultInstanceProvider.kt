/*
 * Factory returning a fresh default-constructed ResultBean on every call.
 */
package unnamed

object DefaultInstanceProvider : () -> ResultBean {
    override fun invoke(): ResultBean {
        return ResultBean()
    }
}
