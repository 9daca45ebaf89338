/*
 * A CountDownLatch created with a count of zero, so await returns at once and countDown does
 * nothing.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class SingleUseLatch extends CountDownLatch {
    protected SingleUseLatch() {
        super(0);
    }
}
