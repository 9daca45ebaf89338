/*
 * Serves two roles, chosen by the constructor: a growable list of longs, or a chain of
 * LinkErrorHandler delegates tried in turn. add and get work only on an object built with the
 * no-argument constructor.
 */
package unnamed;

public final class LongList implements LinkErrorHandler {

    // Holds either a long[] of values or a LinkErrorHandler[] chain, depending on the constructor.
    public Object data;
    /**
     * In list mode, the number of stored values; in handler mode, the index of the next handler to
     * try.
     */
    public int size;

    public LongList() {
        this.data = new long[20];
        this.size = 0;
    }

    public LongList(LinkErrorHandler... list) {
        this.data = list;
        this.size = 0;
    }

    public void add(long particle) {
        // Grows by about 1.8 times and by at least one slot; e.g. a full array of 20 becomes 36.
        if (this.size == ((long[]) data).length) {
            // grow
            long[] newData = new long[Math.max(size + 1, (int) (size * 1.8))];
            System.arraycopy((long[]) data, 0, newData, 0, size);
            this.data = newData;
        }
        ((long[]) this.data)[size++] = particle;
    }

    public long get(int index) {
        if (index >= size)
            throw new IndexOutOfBoundsException("" + index + " >= " + size);
        return ((long[]) data)[index];
    }

    /**
     * Each handler is tried at most once over the object's lifetime, because size moves past it;
     * returns true at the first handler that reports success.
     */
    @Override
    public boolean handleLinkError(UnsatisfiedLinkError e, FileStorageBackend[] localFiles) {
        LinkErrorHandler[] handlers = (LinkErrorHandler[]) data;
        while (size < handlers.length) {
            int i = size;
            size++;
            if (handlers[i].handleLinkError(e, localFiles)) {
                return true;
            }
        }
        return false;
    }
}
