package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The minor-protection dialogs that are queued or showing: "childMode" (scene 3, the
 * parent-control dialog) and "childAge" (scene 4, the child-account dialog). Each is offered at
 * most once while its key stays here.
 */
object ChildModeQueue {
    val queue: MutableList<String> = CopyOnWriteArrayList()

    private val sceneKeys = mapOf(3 to "childMode", 4 to "childAge")

    fun add(element: String) {
        if (!queue.contains(element)) queue.add(element)
    }

    fun remove(element: String) {
        queue.remove(element)
    }

    fun removeElement(element: String) = remove(element)

    fun contains(scene: Int): Boolean = sceneKeys[scene]?.let { queue.contains(it) } ?: false

    fun containScene(scene: Int): Boolean = contains(scene)

    /** A scene's dialog stays while it is queued. */
    fun isBlocked(scene: Int): Boolean = contains(scene)
}
