/*
 * Merges each delivered config map into the shared mutable map, so later keys overwrite earlier
 * ones, then passes that same map to onSuccess.
 */
package unnamed

class ResConfigsCallback(
    private val resConfigsInfo: MutableMap<String, Any>,
    private val onSuccess: (Map<String, Any>) -> Unit
) : Function1<ConfigSuccess, Unit> {
    override fun invoke(success: ConfigSuccess) {
        resConfigsInfo.putAll(success.configs.toMap())
        onSuccess.invoke(resConfigsInfo)
    }
}
