package unnamed;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

/**
 * Makes the method accessible when run. Always returns null.
 */
public final class SetAccessibleAction2 implements PrivilegedAction {
    public final Method method;

    public SetAccessibleAction2(Method method) {
        this.method = method;
    }

    @Override
    public final Object run() {
        this.method.setAccessible(true);
        return null;
    }
}
