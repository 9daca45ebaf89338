package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法别名注解
 * 用于为方法指定别名数组，运行时可读取
 */
@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodAlias {
    /**
     * 方法别名数组
     * @return 方法别名数组
     */
    String[] value();
}
