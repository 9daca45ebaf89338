/*
 * Contract for fetching an asynchronous Model result for a request through a RemoteCaller.
 */
package unnamed;

public abstract interface DataFetcher
{
  public abstract AsyncResult<? extends Model> fetch(Object paramObject, RemoteCaller paramRemoteCaller);
}
