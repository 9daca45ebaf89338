package unnamed

/**
 * <pre>
 *     Description  : 在分享操作成功后执行的回调函数
 * </pre>
 */
object QqShareSuccessCallback : () -> Unit {
    /**
     * A single shared instance; it only logs and has no other effect.
     */
    override fun invoke() {
        logInfo("ShareView", "share to QQ success")
    }
}
