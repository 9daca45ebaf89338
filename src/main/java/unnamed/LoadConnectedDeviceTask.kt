/*
 * Binds the device state service, then checks for a bonded device. With one, it loads the
 * connected device and reports its connection state. Without one, it moves the load state to
 * failed and completes the bond deferred with false. The branch after loading is chosen by the
 * shared HealthDeviceProxy.stateRef, not by the returned data.
 */
package unnamed

class LoadConnectedDeviceTask {

    suspend fun run() {
        val device = HealthDeviceProxy.instance
        device.bindStateService()
        val hasDevice = device.checkBondDeviceExist()
        if (hasDevice) {
            val loadConnectDeviceData = device.loadConnectDevice()
            when (HealthDeviceProxy.stateRef.get()) {
                HealthDeviceProxy.LoadState.LOAD_SUCCESS,
                HealthDeviceProxy.LoadState.LOAD_SUCCESS_HALF -> {
                    AppLogger.logInfo("HealthDeviceProxy", "connectDeviceMutex withLock onDeviceStateChange")
                    // If loadConnectDevice returns null, the id passed on is null and the state is
                    // 3.
                    val deviceId = loadConnectDeviceData?.id
                    // 2 when the device reports itself connected, otherwise 3
                    val deviceState =
                        if (loadConnectDeviceData?.connected == true) 2 else 3
                    device.updateConnectState(deviceId, deviceState)
                }

                else -> {
                    AppLogger.logError("HealthDeviceProxy", "connectDeviceMutex withLock loadConnectDevice fail")
                    val stateRef = HealthDeviceProxy.stateRef
                    // This loop only swaps LOADING for LOAD_FAILED. It repeats while the swap
                    // fails and the state still reads LOADING. It stops once the swap succeeds or
                    // the state has become something else, which is then left as it is.
                    while (!stateRef.compareAndSet(
                            HealthDeviceProxy.LoadState.LOADING,
                            HealthDeviceProxy.LoadState.LOAD_FAILED
                        ) && stateRef.get() == HealthDeviceProxy.LoadState.LOADING
                    ) {
                    }
                }
            }
            AppLogger.logInfo("HealthDeviceProxy", "connectDeviceMutex withLock finish")
        } else {
            AppLogger.logInfo("HealthDeviceProxy", "bindStateServiceSuccess checkBondDeviceExist false")
            val stateRef = HealthDeviceProxy.stateRef
            while (!stateRef.compareAndSet(
                    HealthDeviceProxy.LoadState.LOADING,
                    HealthDeviceProxy.LoadState.LOAD_FAILED
                ) && stateRef.get() == HealthDeviceProxy.LoadState.LOADING
            ) {
            }
            // Waiters on bondDeferred get false; when no deferred exists, the safe call skips this
            // step.
            HealthDeviceProxy.bondDeferred?.complete(false)
        }
    }
}
