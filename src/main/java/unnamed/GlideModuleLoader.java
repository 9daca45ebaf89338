/*
 * Instantiates a GlideModule from its class name through reflection, using the declared
 * no-argument constructor, and rejects classes whose instances are not GlideModules.
 */
package unnamed;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    @SuppressWarnings("deprecation")
    public static GlideModule loadModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an IllegalArgumentException; constructor failures become a
            // RuntimeException through throwInstantiationError.
            throw new IllegalArgumentException("Unable to find GlideModule implementation",
                                               e);
        }

        Object module;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
            // throwInstantiationError always throws, so this throw is never reached. It ends the
            // branch so that module is definitely assigned after the try.
            throw null;
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
            throw null;
        }

        // Guards the cast below and reports the unexpected object in the message.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException(TextUtil.concat("Expected instanceof GlideModule, but found: ", module));
        }

        return (GlideModule) module;
    }

    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException(IntHasher.concat("Unable to instantiate GlideModule implementation for ", clazz), e);
    }
}
