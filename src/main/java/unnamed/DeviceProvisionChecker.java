/*
 * Reads and caches the global "device_provisioned" setting through a single shared checker that
 * keeps the application context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public final class DeviceProvisionChecker {
    /**
     * Created on the first getInstance call. Contexts passed to later calls are ignored.
     */
    public static DeviceProvisionChecker instance;
    public final Context appContext;
    public int deviceProvisioned = 0;

    public DeviceProvisionChecker(Context context) {
        // Keeps the application context rather than the caller's context, so the shared instance
        // does not keep an activity alive.
        this.appContext = context.getApplicationContext();
    }

    public static DeviceProvisionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProvisionChecker(context);
        }
        return instance;
    }

    @SuppressLint("NewApi")
    public final int getDeviceProvisioned() {
        // Zero serves as both the setting's default and the "not read yet" marker. While the
        // setting reads 0, or the read throws, every call queries again. The first non-zero value
        // is kept for good.
        int i = this.deviceProvisioned;
        if (i == 0) {
            try {
                this.deviceProvisioned = Settings.Global.getInt(
                        this.appContext.getContentResolver(),
                        "device_provisioned",
                        0
                );
            } catch (Exception ignored) {
            }
        }
        return this.deviceProvisioned;
    }
}
