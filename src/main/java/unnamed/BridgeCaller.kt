/*
 * Forwards named method calls with string parameters to a bridge that is chosen once, at
 * construction.
 */
package unnamed

class BridgeCaller constructor(bridgeProvider: BridgeProvider?) {
    val bridge: BridgeInterface

    init {
        // With no provider, or a provider whose bridge is null, a NullBridge is used instead.
        bridge = bridgeProvider?.bridge ?: NullBridge(null)
    }

    fun callMethod(method: String, params: String) {
        bridge.call(method, params)
    }
}
