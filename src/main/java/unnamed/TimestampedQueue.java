package unnamed;

/** Queue of values in the order they were pushed. */
public final class TimestampedQueue<T> extends java.util.ArrayDeque<T> {
}
