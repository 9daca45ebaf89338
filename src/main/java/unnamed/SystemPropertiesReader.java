package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemPropertiesReader {

  public static Class<?> systemPropertiesClass;

  /**
   * Calls the named getter of {@code android.os.SystemProperties} for the property, or returns the
   * default value if the class or the getter is not available.
   */
  public static Object getSystemProperty(
          String propertyName, String methodName, Class<?> defaultValueType,
          Object defaultValue) {
    // The class lookup failed at load time, so every call returns the default.
    if (systemPropertiesClass == null) {
      return defaultValue;
    }

    try {
      Method getMethod = ReflectUtils.getMethod(
              systemPropertiesClass,
              methodName,
              String.class,
              defaultValueType);
      // Static getter, so the receiver is null; the default is passed as its second argument, so
      // it must match defaultValueType.
      return getMethod.invoke(null, propertyName, defaultValue);
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | IllegalArgumentException | InvocationTargetException e) {
      // Return the default value.
    }

    return defaultValue;
  }

  static {
    Class<?> clazz;
    try {
      // reading the field makes sure ReflectUtils is initialized first
      int unused = ReflectUtils.flags;
      clazz = Class.forName("android.os.SystemProperties");
    } catch (ClassNotFoundException e) {
      clazz = null;
    }

    // Null here makes every later call fall back to its default.
    systemPropertiesClass = clazz;
  }
}
