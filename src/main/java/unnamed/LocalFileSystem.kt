/*
 * Opens a sink for a path after creating any of its missing ancestor directories, then checks the
 * path and delegates to the wrapped file system.
 */
package unnamed

import java.io.IOException

class LocalFileSystem protected constructor() : FileSystemBase(null) {

    @Throws(IOException::class)
    override fun sink(path: SystemPath): DataSink {
        val parent: SystemPath? = path.parent()
        if (parent != null) {
            val queue = ArrayDeque<SystemPath>()
            var parentLeaf: SystemPath? = parent
            // Walks upward until an existing ancestor is reached, putting each missing one at the
            // front, so for /a/b/c/f with only /a existing, the queue is [/a/b, /a/b/c] and
            // parents are created before their children.
            while (parentLeaf != null && !exists(parentLeaf)) {
                queue.addFirst(parentLeaf)
                parentLeaf = parentLeaf.parent()
            }
            for (createPath in queue) {
                createDirectory(createPath)
            }
        }
        // The directories already exist by the time the path check runs.
        FileSystemBase.checkPathParameter(path, "sink", "file")
        return delegate.sink(path)
    }
}
