/*
 * Wakes one waiter on the condition at most once. Under the lock, it sets the shared done flag and
 * signals; later runs find the flag set and do nothing.
 */
package unnamed

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

class UnlockSignal(
    val lock: ReentrantLock,
    val done: Ref.BooleanRef,
    val condition: Condition
) : Runnable {
    override fun run() {
        lock.lock()
        try {
            if (!done.element) {
                done.element = true
                condition.signal()
            }
        } finally {
            lock.unlock()
        }
    }
}
