package unnamed;

public final class ArrayMapCache extends androidx.collection.ArrayMap<Object, Object> {
}
