/*
 * Mutable holder for a retry count that starts at 3.
 */
package unnamed;

public final class RetryConfig {
    public int retryCount = 3;
}
