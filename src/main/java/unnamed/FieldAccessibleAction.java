/*
 * A privileged action whose run makes the stored field accessible through reflection and returns
 * null as its result.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public final class FieldAccessibleAction implements PrivilegedAction {
    public final Field field;

    public FieldAccessibleAction(Field field) {
        this.field = field;
    }

    @Override
    public final Object run() {
        this.field.setAccessible(true);
        return null;
    }
}
