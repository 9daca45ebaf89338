/*
 * Orders the children of a MultiscreenLayout so that each view comes after the views it is
 * anchored to. Callers fill nodes and viewsById first. sortTopologically then rebuilds the edges
 * from scratch, seeds readyQueue with the nodes that have no anchors, and drains the queue into
 * the output array.
 */
package unnamed

import android.util.ArrayMap
import android.util.SparseArray
import android.view.View
import androidx.core.util.Pools
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout
import java.util.ArrayDeque
import java.util.ArrayList

class DependencyGraphSorter 
{
	@JvmField
	val nodes = ArrayList<GraphNode>()

	@JvmField
	val viewsById: SparseArray<GraphNode> = SparseArray()

	@JvmField
	val readyQueue: ArrayDeque<GraphNode> = ArrayDeque()

	/**
	 * Sort the children views in dependency order from FIRST to LAST and store to [sorted].
	 */
	fun sortTopologically(sorted: Array<View?>, rules: IntArray) {
		val count: Int = nodes.size
		//1. 清空状态
		for (i in 0 until count) {
			val node: GraphNode = nodes[i]
			node.dependents.clear()
			node.dependencies.clear()
		}

		//2. 构建依赖图（入度表）
		for (i in 0 until count) {
			val node: GraphNode = nodes[i]
			val child: View? = node.view
			val lp: MultiscreenLayout.LayoutParams? = child?.layoutParams as? MultiscreenLayout.LayoutParams
			if (lp == null) continue
			for (role in rules) {
				val anchor: Int = lp.anchorIds[role]
				// An anchor counts when it is positive, or when it is not -1 and has bits set both
				// above the low 24 bits and inside 0xff0000. Anchors missing from viewsById, and
				// self-anchors, add no edge.
				if (anchor > 0 || anchor != -1 && (anchor and 0xffffff.inv()) != 0 && (anchor and 0xff0000) != 0) {
					val anchorNode: GraphNode? = viewsById.get(anchor)
					if (anchorNode != null && anchorNode !== node) {
						// Each edge is stored both ways. dependents lets the sort release
						// followers, and dependencies is keyed by anchor id so that remove(nodeId)
						// can drop it later.
						anchorNode.dependents.put(node, this)
						node.dependencies.put(anchor, anchorNode)
					}
				}
			}
		}

		//3. 初始化入度为0的队列
		readyQueue.clear()
		for (i in 0 until count) {
			val node: GraphNode = nodes[i]
			if (node.dependencies.size() == 0) {
				readyQueue.addLast(node)
			}
		}

		//4. 拓扑排序
		var index: Int = 0
		while (true) {
			// pollLast takes the newest ready node, so readyQueue behaves as a stack. A node whose
			// view is null is dropped and never written to sorted.
			val node: GraphNode? = readyQueue.pollLast()
			if (node == null) break
			val view: View? = node.view
			if (view == null) continue
			//当前节点为入度0的节点即是某一个view的最具体的依赖项
			val nodeId: Int = view.id

			sorted[index++] = view

			//当前节点的下级依赖项移除nodeId相关的引用
			val dependents: ArrayMap<GraphNode, DependencyGraphSorter?> = node.dependents
			val size: Int = dependents.size
			for (i in 0 until size) {
				val nextNode: GraphNode = dependents.keyAt(i)!!
				nextNode.dependencies.remove(nodeId)
				if (nextNode.dependencies.size() == 0) {
					readyQueue.add(nextNode)
				}
			}
		}

		// Writing fewer views than sorted has slots is reported as a cycle. For example, if A is
		// anchored to B and B to A, neither ever becomes ready and index stays short.
		if (index < sorted.size) {
			throw IllegalStateException("Circular dependencies cannot exist in MultiscreenLayout")
		}
	}

	/**
	 * A node in a graph of dependency sorted in a topologically-sorted order.
	 */
	class GraphNode {
		/**
		 * Map of dependent nodes.
		 */
		@JvmField
		val dependents: ArrayMap<GraphNode, DependencyGraphSorter?> = ArrayMap()

		@JvmField
		val dependencies: SparseArray<GraphNode> = SparseArray()

		@JvmField
		var view: View? = null

		companion object {
			// Pool of unused objects.
			@JvmField
			val pool: Pools.SynchronizedPool<GraphNode> = Pools.SynchronizedPool(100)
		}
	}
}
