/*
 * Reuses bitmaps from a pool grouped by size. get takes the first bitmap of the matching bucket
 * under the bucket map's lock and moves that bucket to the head of its linked list. It then drops
 * the bitmap from the tracked items under the pool's own lock. Only mutable, non-recycled bitmaps
 * come back, wiped to transparent; otherwise get returns null.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolBackend extends LruPoolBackend<Bitmap> {
    public final Bitmap get(int size) {
        LinkedBucketMap<Bitmap> map = this.bucketMap;
        Object item;
        synchronized (map) {
            // Buckets are looked up by the exact size; a size with no bucket returns null without
            // touching the list order.
            LinkedBucketMap.Entry<Bitmap> entry = map.buckets.get(size);
            if (entry == null) {
                item = null;
            } else {
                item = entry.items.pollFirst();
                // move the used bucket to the front of the list
                if (map.head != entry) {
                    // Unlinking first joins the entry's old neighbours before it is spliced in at
                    // the head.
                    map.unlink(entry);
                    LinkedBucketMap.Entry<Bitmap> head = map.head;
                    if (head == null) {
                        map.head = entry;
                        map.tail = entry;
                    } else {
                        entry.next = head;
                        head.prev = entry;
                        map.head = entry;
                    }
                }
            }
        }
        if (item != null) {
            synchronized (this) {
                this.currentItems.remove(item);
            }
        }
        Bitmap bitmap = (Bitmap) item;
        // A bitmap taken out but failing the check is not put back; the caller just gets null.
        if (bitmap != null && isReusable(bitmap)) {
            // Color 0 is fully transparent, so the caller sees no pixels from the bitmap's
            // previous use.
            bitmap.eraseColor(0);
            return bitmap;
        }
        return null;
    }

    public static boolean isReusable(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (bitmap.isRecycled()) {
            LogUtil.v("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", bitmap);
            return false;
        } else if (!bitmap.isMutable()) {
            LogUtil.v("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", bitmap);
            return false;
        } else {
            return true;
        }
    }
}
