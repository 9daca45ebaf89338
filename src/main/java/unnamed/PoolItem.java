package unnamed;

/**
 * An item that an ObjectPool hands out and takes back.
 */
public class PoolItem {
}
