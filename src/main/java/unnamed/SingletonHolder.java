/*
 * Lazily created, process-wide holder of an optional WebViewCacheInterceptor delegate.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SingletonHolder
{
  public static volatile SingletonHolder instance;
  @Nullable
  public WebViewCacheInterceptor delegate;
  
  public static SingletonHolder getInstance()
  {
    // The second null check inside the lock stops two racing threads from each creating an
    // instance.
    if (instance == null) {
      synchronized (SingletonHolder.class)
      {
        if (instance == null)
        {
          instance = new SingletonHolder();
        }
      }
    }
    return instance;
  }
}
