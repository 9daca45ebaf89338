/*
 * A function object that does nothing; instance holds one shared copy to reuse.
 */
package unnamed

class UnitLambda : () -> Unit {
    override fun invoke() {}
    companion object {
        val instance = UnitLambda()
    }
}
