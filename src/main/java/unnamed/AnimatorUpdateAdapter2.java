package unnamed;

/**
 * Keeps the update callback abstract, so every subclass must implement it.
 */
public abstract class AnimatorUpdateAdapter2 implements PhysicsAnimation.UpdateListener {
    @Override
    public abstract void onAnimationUpdate(PhysicsAnimation animation, float value, float velocity);
}
