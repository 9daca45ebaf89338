/*
 * ExceptionFormatter subclass that only adds an enabled field, fixed at true.
 */
package unnamed;

public final class DefaultFlag extends ExceptionFormatter
{
  public final boolean enabled = true;
  public DefaultFlag() {}
}
