package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * The trim segments applied to one path, last added first.
 */
public final class CompoundTrim {
    public final List<TrimSegment> contents = new ArrayList<>();

    public void apply(Path path) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            TrimSegment trim = contents.get(i);
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            if (length == 0f || (trim.start == 0f && trim.end == 1f)) {
                continue;
            }
            float from = (trim.start + trim.offset) * length;
            float to = (trim.end + trim.offset) * length;
            Path trimmed = new Path();
            measure.getSegment(Math.min(from, to), Math.max(from, to), trimmed, true);
            path.set(trimmed);
        }
    }
}
