/*
 * Privileged action that marks the given method accessible when run and returns null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

public final class SetMethodAccessibleAction implements PrivilegedAction {
    public final Method method;

    public SetMethodAccessibleAction(Method method) {
        this.method = method;
    }

    @Override
    public final Object run() {
        this.method.setAccessible(true);
        return null;
    }
}
