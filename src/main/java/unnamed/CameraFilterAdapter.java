package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraFilters;

import java.util.List;

/**
 * 将过滤委托给 {@link CameraFilters} 的 CameraFilter 实现。
 */
public final class CameraFilterAdapter implements CameraFilter {
    @Override
    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        // Returns the result of CameraFilters.NONE unchanged; this class adds no filtering of its
        // own.
        return CameraFilters.NONE.filter(cameraInfos);
    }
}
