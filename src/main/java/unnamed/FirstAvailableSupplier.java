/*
 * Combines an ordered list of data-source suppliers into one data source that prefers the earliest
 * supplier able to give a result. Sources are started in list order until one already has a
 * result; each is watched by an IndexedSubscriber that moves highestIndex, the index of the
 * current source, down to a lower finished source and closes the sources above it. The result is
 * read through the current source and progress comes from index 0, while failure is reported once
 * the finished count reaches the supplier count, using the cause recorded from index 0. The source
 * list and highestIndex are shared state guarded by the combined data source's monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class FirstAvailableSupplier<T> implements Supplier2 {
    public final boolean deferred;
    public final List<Supplier2<DataSource2<T>>> suppliers;

    /**
     * An empty list is rejected because the combined source would have nothing to start; deferred
     * is fixed to false, so each data source starts its sources in its own constructor.
     */
    public FirstAvailableSupplier(ArrayList suppliers) {
        PushUtils.checkArgument(!suppliers.isEmpty(), "List of suppliers is empty!");
        this.suppliers = suppliers;
        this.deferred = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FirstAvailableSupplier)) return false;
        FirstAvailableSupplier d = (FirstAvailableSupplier) o;
        // Two suppliers are equal when their supplier lists are equal, which matches hashCode
        // below.
        return ObjectUtils2.equal(this.suppliers, d.suppliers);
    }

    @Override
    public final Object get() {
        // Each call builds a fresh combined data source, and because deferred is false this
        // immediately calls get() on the underlying suppliers.
        return new FirstAvailableDataSource();
    }

    @Override
    public final int hashCode() {
        return this.suppliers.hashCode();
    }

    @Override
    public final String toString() {
        ObjectUtils2.ToStringHelper helper = ObjectUtils2.toStringHelper(this);
        helper.addValue(this.suppliers, "list");
        return helper.toString();
    }

    public final class FirstAvailableDataSource extends AbstractDataSource2<T> {
        public ArrayList<DataSource2<T>> dataSources;
        /**
         * Index of the current source. It starts at the supplier count, one past the end, so
         * getCurrentDataSource returns null until a source produces a result: with 3 suppliers it
         * starts at 3, and getDataSource(3) is null.
         */
        public int highestIndex;
        public int sourceCount;
        /**
         * Serves as the started flag for startSources and counts finished callbacks toward
         * sourceCount.
         */
        public AtomicInteger finishedCount;
        public Throwable failureCause;
        public Map<String, Object> extras2;

        public FirstAvailableDataSource() {
            if (!FirstAvailableSupplier.this.deferred) {
                startSources();
            }
        }

        /**
         * Handles a source that finished without a result or that failed. A source that is not
         * current is removed from its slot and closed outside the lock. Only index 0 records its
         * failure and extras; once the finished count reaches sourceCount, that recorded failure,
         * if there is one, fails the combined source.
         */
        public static void onSourceFinished(FirstAvailableSupplier.FirstAvailableDataSource dataSource, int index, AbstractDataSource2 source) {
            DataSource2 toClose = null;
            synchronized (dataSource) {
                DataSource2 current = dataSource.getCurrentDataSource();
                // the current source stays open; any other one is released
                if (source != current) {
                    if (source == dataSource.getDataSource(index)) {
                        synchronized (dataSource) {
                            ArrayList sources = dataSource.dataSources;
                            if (sources != null && index < sources.size()) {
                                toClose = (DataSource2) dataSource.dataSources.set(index, null);
                            }
                        }
                    } else {
                        toClose = source;
                    }
                }
            }
            if (toClose != null) {
                toClose.close();
            }
            if (index == 0) {
                dataSource.failureCause = source.getFailure();
                dataSource.extras2 = source.extras;
            }
            if (dataSource.finishedCount.incrementAndGet() == dataSource.sourceCount) {
                Throwable failure = dataSource.failureCause;
                if (failure != null) {
                    dataSource.setFailure(failure, dataSource.extras2);
                }
            }
        }

        @Override
        public final synchronized boolean hasResult() {
            if (FirstAvailableSupplier.this.deferred) {
                startSources();
            }
            DataSource2<T> current = getCurrentDataSource();
            return current != null && current.hasResult();
        }

        @Override
        public final boolean close() {
            if (FirstAvailableSupplier.this.deferred) {
                startSources();
            }
            ArrayList<DataSource2<T>> sources;
            synchronized (this) {
                // super.close() returns false when already closed, so a second close does nothing;
                // the list is detached under the lock and closed outside it, and later lookups see
                // null.
                if (!super.close()) return false;
                sources = this.dataSources;
                this.dataSources = null;
            }
            if (sources != null) {
                for (int i = 0; i < sources.size(); i++) {
                    DataSource2<T> source = sources.get(i);
                    if (source != null) {
                        source.close();
                    }
                }
            }
            return true;
        }

        @Override
        public final synchronized T getResult() {
            if (FirstAvailableSupplier.this.deferred) {
                startSources();
            }
            DataSource2<T> current = getCurrentDataSource();
            return current != null ? current.getResult() : null;
        }

        /**
         * The null check before the lock skips locking once started; the check is repeated inside
         * the lock so concurrent callers build the list only once.
         */
        public final void startSources() {
            if (this.finishedCount != null) {
                return;
            }
            synchronized (this) {
                if (this.finishedCount == null) {
                    this.finishedCount = new AtomicInteger(0);
                    int size = FirstAvailableSupplier.this.suppliers.size();
                    this.sourceCount = size;
                    this.highestIndex = size;
                    this.dataSources = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        DataSource2<T> source = FirstAvailableSupplier.this.suppliers.get(i).get();
                        this.dataSources.add(source);
                        source.subscribe(new IndexedSubscriber(i), DirectExecutor.INSTANCE);
                        // later suppliers are not started once one already has a result
                        if (source.hasResult()) {
                            return;
                        }
                    }
                }
            }
        }

        public final synchronized DataSource2<T> getDataSource(int index) {
            ArrayList<DataSource2<T>> sources = this.dataSources;
            // An index at or past the list size, including the initial highestIndex, gives null,
            // as does a closed list.
            return (sources == null || index >= sources.size()) ? null : this.dataSources.get(index);
        }

        public final synchronized DataSource2<T> getCurrentDataSource() {
            return getDataSource(this.highestIndex);
        }

        public final class IndexedSubscriber implements DataSubscriber2<T> {
            public final int index;

            public IndexedSubscriber(int index) {
                this.index = index;
            }

            @Override
            public final void onCancellation() {}

            @Override
            public final void onNewResult(AbstractDataSource2 source) {
                if (source.hasResult()) {
                    FirstAvailableDataSource dataSource = FirstAvailableDataSource.this;
                    int sourceIndex = this.index;
                    boolean isFinished = source.isFinished();
                    int oldIndex;
                    int newIndex;
                    synchronized (dataSource) {
                        oldIndex = dataSource.highestIndex;
                        newIndex = oldIndex;
                        // The source must still sit in its slot and must not already be current.
                        // It becomes current when there is none yet, or when it has finished and
                        // lies before the current one; an unfinished lower source does not take
                        // over.
                        if (source == dataSource.getDataSource(sourceIndex) && sourceIndex != dataSource.highestIndex) {
                            if (dataSource.getCurrentDataSource() == null || (isFinished && sourceIndex < dataSource.highestIndex)) {
                                dataSource.highestIndex = sourceIndex;
                                newIndex = sourceIndex;
                            }
                        }
                    }
                    // release the sources above the new current one
                    for (int i = oldIndex; i > newIndex; i--) {
                        DataSource2<T> old;
                        synchronized (dataSource) {
                            ArrayList<DataSource2<T>> sources = dataSource.dataSources;
                            // Example: moving from 3 (nothing current among 3 sources) to 1 visits
                            // i = 3 and 2; index 3 is past the end, so only slot 2 is cleared and
                            // closed.
                            if (sources != null && i < sources.size()) {
                                old = dataSource.dataSources.set(i, null);
                            } else {
                                old = null;
                            }
                        }
                        if (old != null) {
                            old.close();
                        }
                    }
                    if (source == dataSource.getCurrentDataSource()) {
                        // The combined result is final only when source 0 has finished, because a
                        // lower source could still replace any other one; null is passed as the
                        // value since getResult reads through to the current source.
                        boolean isFinal = sourceIndex == 0 && source.isFinished();
                        dataSource.setResult(null, isFinal, source.extras);
                    }
                    if (dataSource.finishedCount.incrementAndGet() == dataSource.sourceCount) {
                        Throwable failure = dataSource.failureCause;
                        if (failure != null) {
                            dataSource.setFailure(failure, dataSource.extras2);
                        }
                    }
                } else if (source.isFinished()) {
                    FirstAvailableDataSource.onSourceFinished(FirstAvailableDataSource.this, this.index, source);
                }
            }

            @Override
            public final void onProgressUpdate(AbstractDataSource2 source) {
                // Progress is forwarded from the first source only.
                if (this.index == 0) {
                    FirstAvailableDataSource.this.setProgress(source.getProgress());
                }
            }

            @Override
            public final void onFailure(AbstractDataSource2 source) {
                FirstAvailableDataSource.onSourceFinished(FirstAvailableDataSource.this, this.index, source);
            }
        }
    }
}
