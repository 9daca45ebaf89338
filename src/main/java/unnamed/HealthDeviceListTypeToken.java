/*
 * TypeToken subclass that keeps the full generic type, a response holding a list of device info,
 * for Gson deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.dorbebex.research.deviceservice.HealthOpenDeviceInfo;

import java.util.List;

public final class HealthDeviceListTypeToken extends TypeToken<Response<List<? extends HealthOpenDeviceInfo>>> {
}
