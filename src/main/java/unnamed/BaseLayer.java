package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of an animation; it drives the keyframe animations its contents add to it.
 */
public abstract class BaseLayer {
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }
}
