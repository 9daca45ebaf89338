package unnamed;

import android.util.SparseArray;

import java.util.LinkedList;

/**
 * Buckets of items keyed by size, kept in a doubly linked list from most (head) to least (tail)
 * recently used.
 */
public final class LinkedBucketMap<T> {
    public final SparseArray<Entry<T>> buckets = new SparseArray<>();
    public Entry<T> head;
    public Entry<T> tail;

    public static final class Entry<T> {
        public final LinkedList<T> items = new LinkedList<>();
        public Entry<T> prev;
        public Entry<T> next;
    }

    /** Takes the entry out of the list, joining its neighbours. */
    public void unlink(Entry<T> entry) {
        Entry<T> prev = entry.prev;
        Entry<T> next = entry.next;
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        entry.prev = null;
        entry.next = null;
        if (entry == head) {
            head = next;
        }
        if (entry == tail) {
            tail = prev;
        }
    }
}
