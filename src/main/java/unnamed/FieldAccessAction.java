/*
 * Privileged action that, when run, turns off Java access checks on one reflected field and
 * returns null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public final class FieldAccessAction implements PrivilegedAction {
    public final Field field;

    public FieldAccessAction(Field field) {
        this.field = field;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        // Any exception from setAccessible is not caught here and reaches the caller.
        this.field.setAccessible(true);
        return null;
    }
}
