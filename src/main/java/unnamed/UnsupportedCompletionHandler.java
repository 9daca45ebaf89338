/*
 * Request fetcher that casts the message to a CompletionRequest and then always throws
 * UnsupportedOperationException; a message of another type fails earlier with ClassCastException.
 */
package unnamed;

public final class UnsupportedCompletionHandler implements RequestFetcher {
    @Override
    public final ResultTask<? extends Model> fetch(Object message, RemoteCaller remoteCaller) {
        CompletionRequest request = (CompletionRequest) message;
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }
}
