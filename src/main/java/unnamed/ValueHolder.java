/*
 * Immutable wrapper around a single object reference, which may be null.
 */
package unnamed;

public final class ValueHolder
{
  public final Object value;
  
  public ValueHolder(Object paramObject)
  {
    value = paramObject;
  }
}
