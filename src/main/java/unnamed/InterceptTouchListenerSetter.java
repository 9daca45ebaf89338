package unnamed;

/**
 * Lets a caller install a listener for intercepted touch events.
 */
public interface InterceptTouchListenerSetter {

    /**
     * Set on intercept touch event listener.
     */
    void setOnInterceptTouchEventListener(InterceptTouchListener onInterceptTouchEventListener);
}
