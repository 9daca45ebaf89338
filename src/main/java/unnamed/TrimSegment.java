package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Trims paths to the part between start and end (fractions of their length), shifted by offset.
 * Type 1 trims each path of its group on its own.
 */
public final class TrimSegment implements TaskNode {
    public final String name;
    public final int type;
    public final float start;
    public final float end;
    public final float offset;
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimSegment(String name, int type, float start, float end, float offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void collectDependencies(List<TaskNode> input, List<TaskNode> output) {
    }

    @Override
    public String getName() {
        return name;
    }
}
