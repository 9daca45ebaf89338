/*
 * Passes image results from an upstream producer to a consumer, and for bitmaps whose byte size
 * lies between minBytes and maxBytes it calls Bitmap.prepareToDraw along the way. produceResults
 * either hands the caller's consumer straight to the input producer or wraps it in a
 * BitmapPrepareConsumer. The wrapper checks each result and then forwards it unchanged, together
 * with its status.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPrepareProducer implements Producer<Resource<CloseableReference>> {
    public final Producer<Resource<CloseableReference>> inputProducer;
    public final int minBytes;
    public final int maxBytes;
    public final boolean skipPrepare;

    public BitmapPrepareProducer(Producer<Resource<CloseableReference>> inputProducer, int minBytes, int maxBytes, boolean skipPrepare) {
        // Rejects a range whose lower bound exceeds its upper bound, before any field is set.
        PushUtils.checkNotFalse(minBytes <= maxBytes);
        // Calling getClass on the argument throws NullPointerException when the producer is null.
        inputProducer.getClass();
        this.inputProducer = inputProducer;
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
        this.skipPrepare = skipPrepare;
    }

    @Override
    public final void produceResults(Provider2<Resource<CloseableReference>> consumer, DataSource2 context) {
        boolean intermediateExpected = context.isIntermediateResultExpected();
        Producer<Resource<CloseableReference>> next = this.inputProducer;
        if (!intermediateExpected || this.skipPrepare) {
            next.produceResults(new BitmapPrepareConsumer(consumer, this.minBytes, this.maxBytes), context);
        } else {
            next.produceResults(consumer, context);
        }
    }

    public static final class BitmapPrepareConsumer extends DelegatingConsumer<Resource<CloseableReference>, Resource<CloseableReference>> {
        public final int minBytes;
        public final int maxBytes;

        public BitmapPrepareConsumer(Provider2<Resource<CloseableReference>> consumer, int minBytes, int maxBytes) {
            super(consumer);
            this.minBytes = minBytes;
            this.maxBytes = maxBytes;
        }

        @Override
        public final void onNewResultImpl(int status, Object obj) {
            Resource resource = (Resource) obj;
            // A null or closed resource, a closed reference, a non-bitmap reference or a null
            // bitmap skips the prepare step, but the result is still forwarded below.
            if (resource != null && resource.isOpen()) {
                CloseableReference resourceRef = (CloseableReference) resource.get();
                if (!resourceRef.isClosed()) {
                    if (resourceRef instanceof CloseableBitmap) {
                        Bitmap bitmap = ((CloseableBitmap) resourceRef).bitmap;
                        if (bitmap != null) {
                            // Size is the row stride times the height, so 4000-byte rows and 300
                            // rows give 1,200,000 bytes; both bounds are inclusive.
                            int bytes = bitmap.getRowBytes() * bitmap.getHeight();
                            if (bytes >= this.minBytes && bytes <= this.maxBytes) {
                                bitmap.prepareToDraw();
                            }
                        }
                    }
                }
            }
            // Every result is forwarded, whether or not prepareToDraw ran.
            this.consumer.onNewResult(status, resource);
        }
    }
}
