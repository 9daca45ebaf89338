/*
 * Turns an iterator of Map.Entry elements into an iterator over their values. hasNext and remove
 * go straight to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public abstract class ValueIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> delegate;

    public ValueIterator(Iterator<? extends F> iterator) {
        // Fails fast on a null iterator
        iterator.getClass();
        this.delegate = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final T next() {
        // Each element is cast to Map.Entry, so an element of any other type fails here with
        // ClassCastException.
        return (T) ((Map.Entry) this.delegate.next()).getValue();
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
