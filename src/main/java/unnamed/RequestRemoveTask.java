/*
 * Callbacks registered on behalf of one consumer/context pair of a Multiplexer. In onRun, the pair
 * is removed under the owner's lock. If others remain, the shared prefetch, priority and
 * intermediate-result flags are recomputed. If it was the last pair, the shared context is either
 * cancelled or demoted to low priority. The remaining callbacks adjust one shared flag each.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;

public final class RequestRemoveTask extends BaseProducerContextCallbacks {
    public final MultiplexProducer.Multiplexer owner;
    /**
     * The first element is cast to Consumer when notifying cancellation, so it must hold that
     * pair's Consumer.
     */
    public final Pair pair;

    public RequestRemoveTask(MultiplexProducer.Multiplexer owner, Pair pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public final void onCancel() {
        BaseProducerContext.callOnIsIntermediateResultExpectedChanged(this.owner.updateIsIntermediateResultExpected());
    }

    @Override
    public final void onRun() {
        boolean remove;
        BaseProducerContext producerContext;
        ArrayList prefetchCallbacks;
        ArrayList priorityCallbacks;
        ArrayList intermediateCallbacks;
        // Membership changes and flag recomputation happen together under the owner's lock. The
        // listeners run afterwards, outside it.
        synchronized (this.owner) {
            remove = this.owner.consumerContextPairs.remove(this.pair);
            if (remove) {
                // Removing the last consumer leaves nobody to refresh flags for, so only the
                // shared context is kept for cancelling.
                if (this.owner.consumerContextPairs.isEmpty()) {
                    producerContext = this.owner.multiplexProducerContext;
                    priorityCallbacks = null;
                    prefetchCallbacks = null;
                    intermediateCallbacks = null;
                } else {
                    prefetchCallbacks = this.owner.updateIsPrefetch();
                    priorityCallbacks = this.owner.updatePriority();
                    producerContext = null;
                    intermediateCallbacks = this.owner.updateIsIntermediateResultExpected();
                }
            } else {
                producerContext = null;
                prefetchCallbacks = null;
                priorityCallbacks = null;
                intermediateCallbacks = null;
            }
        }

        // Lists that stayed null are passed through as they are, including on the path where
        // nothing was removed.
        BaseProducerContext.callOnIsPrefetchChanged(prefetchCallbacks);
        BaseProducerContext.callOnPriorityChanged(priorityCallbacks);
        BaseProducerContext.callOnIsIntermediateResultExpectedChanged(intermediateCallbacks);
        if (producerContext != null) {
            // If keeping cancelled fetches is enabled and this is not a prefetch, the running
            // fetch continues at LOW priority so its result can still be reused.
            if (this.owner.outer.keepCancelledFetchAsLowPriority && !producerContext.isPrefetch()) {
                // keep the fetch running, only lower its priority
                ArrayList lowPriorityCallbacks = null;
                synchronized (producerContext) {
                    // Listeners are notified only when the priority actually changes. Otherwise
                    // the list stays null.
                    if (producerContext.priority != Priority.LOW) {
                        producerContext.priority = Priority.LOW;
                        lowPriorityCallbacks = new ArrayList<>(producerContext.callbacks);
                    }
                }
                BaseProducerContext.callOnPriorityChanged(lowPriorityCallbacks);
            } else {
                producerContext.cancel();
            }
        }
        // The consumer is told about cancellation only if this call actually removed its pair, so
        // a duplicate run does nothing.
        if (remove) {
            ((Consumer) this.pair.first).onCancellation();
        }
    }

    @Override
    public final void onResume() {
        BaseProducerContext.callOnIsPrefetchChanged(this.owner.updateIsPrefetch());
    }

    @Override
    public final void onPause() {
        BaseProducerContext.callOnPriorityChanged(this.owner.updatePriority());
    }
}
