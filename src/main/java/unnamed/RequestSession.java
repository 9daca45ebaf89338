/*
 * Holds a Provider2 factory and a DataSource2 pool, plus mutable retry, handler and start-time
 * state. createRequest hands back the pool's getResponse result.
 */
package unnamed;

public class RequestSession
{
  public final Provider2<ImageInfo> factory;
  public final DataSource2 pool;
  public int retryCount;
  public ResultHandler resultHandler;
  public long startTime;
  
  
  public RequestSession(Provider2<ImageInfo> paramProvider2, DataSource2 paramDataSource2)
  {
    factory = paramProvider2;
    pool = paramDataSource2;
    startTime = 0L;
  }
  
  public final Response2 createRequest()
  {
    return pool.getResponse();
  }
}
