package unnamed

import com.blankj.utilcode.util.ReflectUtils
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Reflection over one class, or one instance of it, for the optional APM agent: calls go through
 * utilcode's ReflectUtils, to static members when there is no instance.
 */
class ReflectUtil(val clazz: Class<*>, val instance: Any?) {

    /** A field of [owner]'s class, and whether it is static. */
    class FieldRef(val owner: ReflectUtil, val field: Field, val isStatic: Boolean)

    /** Calls the method [name] that takes [args]; gives what it returns. */
    fun call(name: String, vararg args: Any?): Any? =
        (if (instance != null) ReflectUtils.reflect(instance) else ReflectUtils.reflect(clazz)).method(name, *args).get<Any?>()

    fun invokeMethod(name: String, vararg args: Any?): Any? = call(name, *args)

    /** The class's field of its own type: the agent instance the class's static setup keeps. */
    fun fieldRef(): FieldRef {
        val field = clazz.declaredFields.first { it.type == clazz }
        field.isAccessible = true
        return FieldRef(this, field, Modifier.isStatic(field.modifiers))
    }

    companion object {
        @JvmStatic
        fun onClass(className: String): ReflectUtil = ReflectUtil(Class.forName(className), null)

        @JvmStatic
        fun fromClassName(className: String): ReflectUtil = onClass(className)

        /** Throws when [owner] wraps no instance, so an instance member can't be read. */
        @JvmStatic
        fun checkInstance(owner: ReflectUtil) {
            checkNotNull(owner.instance) { "no instance of ${owner.clazz.name}" }
        }
    }
}
