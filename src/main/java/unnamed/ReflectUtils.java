package unnamed;

import java.lang.reflect.Method;

public final class ReflectUtils {
    public static int flags;

    private ReflectUtils() {
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        Method method = cls.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
