/*
 * Privileged action that calls setAccessible(true) on the captured field when run, and then
 * returns null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public final class SetAccessibleAction
  implements PrivilegedAction
{
  public final Field field;
  
  public SetAccessibleAction(Field paramField)
  {
    field = paramField;
  }
  
  @Override
  public final Object run()
  {
    field.setAccessible(true);
    return null;
  }
}
