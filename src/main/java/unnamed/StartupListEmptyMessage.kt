/*
 * Returns a fixed message reporting an empty startup list in this process.
 */
package unnamed

object StartupListEmptyMessage : () -> String {

    override fun invoke(): String {
        return "startupList is empty in the current process."
    }
}
