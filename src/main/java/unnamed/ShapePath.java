package unnamed;

import java.util.List;

/**
 * A shape layer's path: its shape keyframes, and whether it is hidden.
 */
public final class ShapePath {
    public final AnimatedShape shape;
    public final boolean hidden;

    public ShapePath(AnimatedShape shape, boolean hidden) {
        this.shape = shape;
        this.hidden = hidden;
    }

    /** The keyframes of an animated shape. */
    public static final class AnimatedShape {
        public final List<Keyframe<ShapeData>> keyframes;

        public AnimatedShape(List<Keyframe<ShapeData>> keyframes) {
            this.keyframes = keyframes;
        }
    }
}
