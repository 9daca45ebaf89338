/*
 * Coroutine context element that acts as a CoroutineExceptionHandler under the key given to its
 * constructor, and keeps an ErrorReporter reference.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler
  extends AbstractCoroutineContextElement
  implements CoroutineExceptionHandler
{
  public final ErrorReporter reporter;
  
  /**
   * Passing the key to the superclass is what lets a context lookup by that key find this element.
   */
  public CoroutineErrorHandler(CoroutineExceptionHandler.Key paramKey, ErrorReporter paramReporter)
  {
    super(paramKey);
    reporter = paramReporter;
  }
  
  @Override
  public final void handleException(CoroutineContext paramCoroutineContext, Throwable paramThrowable)
  {
    // The exception is swallowed
  }
}
