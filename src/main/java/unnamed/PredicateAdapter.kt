/*
 * Lets a Kotlin (Any?) -> Boolean function be used where a Java Predicate is expected.
 */
package unnamed

import java.util.function.Predicate

/**
 * 函数式断言适配器，将函数类型默认实现转换为Java函数式接口。
 * 通过适配器模式实现函数类型到Predicate接口的兼容。
 */
class PredicateAdapter(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
