/*
 * A do-nothing callback. @JvmField exposes one shared instance as a static field.
 */
package unnamed

class NoOpCallback : () -> Unit {

    companion object {
        @JvmField
        val instance = NoOpCallback()
    }

    override fun invoke() = Unit
}
