package unnamed;

/**
 * Exception that never records a stack trace, so creating one stays cheap.
 */
public final class SilentException
  extends Exception
{
  // Skips capturing the stack trace
  @Override
  public final synchronized Throwable fillInStackTrace()
  {
    return this;
  }
}
