package unnamed

/** The host app's device hook that the support config carries; assigned after construction. */
interface DeviceCallback
