/*
 * Starts the NBS agent entirely through ReflectUtil. It sets the decrypted license key, reads a
 * field to get the agent object, then sets the redirect host and start option and starts the agent
 * with the context. On success it sets InitManager.tingyunInitFlag and, for a logged-in account,
 * stores an identifier derived from the user ID. Any exception is caught and only logged at debug
 * level.
 */
package unnamed

import android.content.Context
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R

class TingYunInitAction(private val context: Context) {
    suspend operator fun invoke() {
        try {
            val tingyunKeyEnc = AppContextHolder.getContext().getString(R.string.tingyun_app_key_enc)
            val nbsAgentClass = ReflectUtil.onClass("com.networkbench.agent.impl.NBSAppAgent")
            nbsAgentClass.call("setLicenseKey", tingyunKeyEnc.decrypt())
            // Value of the referenced field, or null when it cannot be read
            val fieldRef = nbsAgentClass.fieldRef()
            // A static field is read with the class as target; an instance field is read from the
            // owner's instance after checkInstance. A read failure leaves agentInstance null,
            // which skips configuration.
            val agentInstance: Any? = try {
                val target = if (fieldRef.isStatic) {
                    fieldRef.owner.clazz
                } else {
                    ReflectUtil.checkInstance(fieldRef.owner)
                    fieldRef.owner.instance
                }
                fieldRef.field.get(target)
            } catch (e: Exception) {
                null
            }
            if (agentInstance != null) {
                // A Class value is wrapped with no instance, a String is treated as a class name,
                // and any other value is used as the instance of its own class.
                val agent: ReflectUtil = when (agentInstance) {
                    is Class<*> -> ReflectUtil(agentInstance, null)
                    is String -> ReflectUtil.onClass(agentInstance)
                    else -> ReflectUtil(agentInstance.javaClass, agentInstance)
                }
                // A null host is passed as an empty string rather than skipping the call.
                agent.call("setRedirectHost", HnGrsManager.getHostUrl(ApmVendor.TING_YUN) ?: "")
                agent.call("setStartOption", 511)
                agent.call("startInApplication", context)

                InitManager.tingyunInitFlag = true
                AppLogger.logWarn("NBSAgent", "NBSAgent TingYun init success")
                // 记录 TingYun 的 identifier
                val account = HnAccountManager
                if (account.isLogin) {
                    // Only a non-null maskSecret result is stored as the identifier.
                    maskSecret(4, account.accountModelUserId)?.apply {
                        InitManager.setTingYunIdentifier(this)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logDebug("NBSAgent", "NBSAgent TingYun init fail")
        }
    }
}
