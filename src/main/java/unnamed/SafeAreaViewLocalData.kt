/*
 * Data class bundling insets, a spacing mode and an edge set, compared by value.
 */
package unnamed

import java.util.EnumSet

data class SafeAreaViewLocalData(
    val insets: EdgeInsets,
    val mode: SpacingType,
    val edges: EnumSet<Edge>
)
