package unnamed

/** The account manager's login callbacks, under the name the device tab implements. */
typealias AccountLoginListener = LoginCallback
