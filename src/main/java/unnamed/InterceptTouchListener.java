package unnamed;

/** Decides whether a view group intercepts a touch event. */
public interface InterceptTouchListener {
}
