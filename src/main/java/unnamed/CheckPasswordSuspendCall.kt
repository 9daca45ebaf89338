/*
 * Suspends on the owner's checkPassword, passing null for both arguments.
 */
package unnamed

/** 恢复执行 [HealthAccountLiteSdkApiProxy.checkPassword] */
class CheckPasswordSuspendCall(private val owner: HealthAccountLiteSdkApiProxy) {
    suspend fun suspendFun() = owner.checkPassword(null, null)
}
