package unnamed

/** The GRS host lookup under the name the RN and help code use. */
typealias BridgeEnvProvider = HnGrsManager
