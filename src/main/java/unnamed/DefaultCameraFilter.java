/*
 * CameraX filter that adds no rule of its own and hands the candidate list to CameraFilters.ANY.
 */
package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;

import java.util.List;

public final class DefaultCameraFilter implements CameraFilter {
    @Override
    public final List filter(final List list) {
        return CameraFilters.ANY.filter(list);
    }
}
