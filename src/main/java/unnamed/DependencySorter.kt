/*
 * Orders the child views of a MultiscreenLayout so that each view comes after the views it is
 * anchored to. getSortedViews rebuilds the edges from each view's anchors for the given rule
 * indexes, then runs a topological sort starting from nodes with no dependencies. nodes and
 * keyNodes must be filled beforehand, with keyNodes keyed by view id.
 */
package unnamed

import android.util.ArrayMap
import android.util.SparseArray
import android.view.View
import androidx.core.util.Pools
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout
import java.util.ArrayDeque

/**
 * Utility class used to build a dependency sorted list of views.
 */
internal class DependencySorter {
    val nodes: MutableList<Node> = ArrayList()
    val roots = ArrayDeque<Node>()
    val keyNodes = SparseArray<Node>()

    class Node {
        @JvmField
        var view: View? = null

        @JvmField
        val dependencies = SparseArray<Node>()
        // The value is just this sorter, so the map works as a set of nodes waiting on this one.
        val dependents = ArrayMap<Node, DependencySorter>()

        companion object {
            // Shared pool holding up to 100 recycled Node objects.
            @JvmField
            val pool: Pools.SynchronizedPool<Node> = Pools.SynchronizedPool(100)
        }
    }

    fun getSortedViews(sorted: Array<View?>, rules: IntArray) {
        val count = nodes.size

        // Clearing first drops edges left by an earlier call, so they are rebuilt from the current
        // layout params.
        for (i in 0 until count) {
            val node = nodes[i]
            node.dependents.clear()
            node.dependencies.clear()
        }

        for (i in 0 until count) {
            val node = nodes[i]
            val view = node.view
            val params: MultiscreenLayout.LayoutParams? =
                if (view != null) view.layoutParams as? MultiscreenLayout.LayoutParams else null
            if (params != null) {
                for (rule in rules) {
                    val anchorId = params.anchors[rule]
                    // Accepts a positive id, or a negative one other than -1 whose top byte and
                    // next byte are both non-zero; for example 0x80010001 passes.
                    if (anchorId > 0 || (anchorId != -1 && (anchorId and 0xFF000000.toInt()) != 0 && (anchorId and 0x00FF0000) != 0)) {
                        val childNode = keyNodes[anchorId]
                        // Self-anchors are skipped, so a view never waits on itself.
                        if (childNode != null && childNode !== node) {
                            childNode.dependents[node] = this
                            node.dependencies.put(anchorId, childNode)
                        }
                    }
                }
            }
        }

        roots.clear()
        for (i in 0 until count) {
            val node = nodes[i]
            if (node.dependencies.size() == 0) {
                roots.addLast(node)
            }
        }
        var index = 0
        while (true) {
            // Newly freed nodes are added at the tail and pollLast takes from the tail, so the
            // most recently freed node is emitted next.
            val node = roots.pollLast() ?: break
            val parent = node.view
            // A node without a view is dropped without being emitted, and its dependents are not
            // released.
            if (parent == null) continue
            val parentId = parent.id

            sorted[index++] = parent

            for (k in 0 until node.dependents.size) {
                val pair = node.dependents.keyAt(k)
                val edge = pair.dependencies
                // Removing by the emitted view's id works only because keyNodes keys equal view
                // ids; a dependent is freed once its last anchor is removed.
                edge.remove(parentId)
                if (edge.size() == 0) {
                    roots.add(pair)
                }
            }
        }

        // Nodes still waiting are never written; for example A anchored to B and B to A leaves
        // both out, so index stays short and this throws.
        if (index < sorted.size) {
            throw IllegalStateException("Circular dependencies cannot exist in MultiscreenLayout")
        }
    }
}
