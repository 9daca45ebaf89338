/*
 * Exposes class-loader resources as a read-only file system. The roots are gathered from the class
 * loader on first use, and lookups try them in order. keepPath hides any path whose last segment
 * ends in ".class" from every read. source reads through getResourceAsStream instead of the roots,
 * and all write operations throw IOException.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException

class ResourceFileSystem(private val classLoader: ClassLoader) : FileSystem() {

    private val delegate = SYSTEM
    /**
     * Lazy, so collectRoots runs only once a lookup first needs the roots.
     */
    private val roots: List<Pair<FileSystem, SystemPath>> by lazy {
        classLoader.collectRoots()
    }

    override fun metadataOrNull(path: SystemPath): FileMetadata? {
        if (!path.keepPath()) return null
        val name = path.toResourcePath()
        // The first root that reports metadata wins, and later roots are not queried.
        roots.forEach { (fs, root) ->
            val resolvedPath = root.resolve(name)
            fs.metadataOrNull(resolvedPath)?.let { return@metadataOrNull it }
        }
        return null
    }

    override fun source(file: SystemPath): Source {
        if (!file.keepPath()) throw FileNotFoundException("file not found: $file")
        val resourceName = PathUtils.resolve(ROOT, file, false).relativeTo(ROOT).toString()
        val stream = classLoader.getResourceAsStream(resourceName) ?: throw FileNotFoundException("file not found: $file")
        return stream.inputSource()
    }

    override fun list(dir: SystemPath): List<SystemPath> {
        val name = dir.toResourcePath()
        var found = false
        val result = mutableSetOf<SystemPath>()
        // Entries from all roots are merged in a set, so a name found under several roots appears
        // once. A root whose listing throws IOException is skipped, and the call fails only when
        // no root could be listed.
        roots.forEach { (fs, root) ->
            try {
                // Each child is rebased onto ROOT by stripping the root's own prefix and turning
                // backslashes into slashes.
                val path = root.resolve(name)
                val subfiles = fs.list(path)
                    .filter { it.keepPath() }
                    .map { ROOT.resolve(it.toString().removePrefix(root.toString()).replace('\\', '/')) }
                
                result.addAll(subfiles)
                found = true
            } catch (e: IOException) {
                // Ignore
            }
        }
        if (!found) {
            throw FileNotFoundException("file not found: $dir")
        }
        return result.toList()
    }

    override fun openReadOnly(file: SystemPath): FileHandle {
        if (!file.keepPath()) throw FileNotFoundException("file not found: $file")
        val name = file.toResourcePath()
        roots.forEach { (fs, root) ->
            try {
                // A FileNotFoundException moves on to the next root; any other exception
                // propagates.
                return fs.openReadOnly(root.resolve(name))
            } catch (e: FileNotFoundException) {
                // Ignore
            }
        }
        throw FileNotFoundException("file not found: $file")
    }

    override fun createDirectory(dir: SystemPath): Unit = throw IOException("$this is read-only")
    override fun appendingSink(file: SystemPath): Sink = throw IOException("$this is read-only")
    override fun sink(file: SystemPath): Sink = throw IOException("$this is read-only")
    override fun delete(path: SystemPath): Unit = throw IOException("$this is read-only")
    override fun atomicMove(source: SystemPath, target: SystemPath): Unit = throw IOException("$this is read-only")

    private fun SystemPath.toResourcePath() = PathUtils.resolve(ROOT, this, true).relativeTo(ROOT).toString()

    companion object {
        val ROOT = SystemPath.get("/", false)

        // Takes the last path segment and rejects compiled class files.
        fun SystemPath.keepPath(): Boolean {
            var nameBytes = bytes
            var index = nameBytes.lastIndexOf(PathUtils.SLASH)
            if (index == -1) {
                index = nameBytes.lastIndexOf(PathUtils.BACKSLASH)
            }
            // Example: "/lib/A.class" yields "A.class" and is rejected. A two-byte path with a
            // volume letter and no separator gets an empty name and is kept.
            if (index != -1) {
                nameBytes = nameBytes.substring(index + 1)
            } else if (volumeLetter() != null && nameBytes.size() == 2) {
                nameBytes = ByteData.EMPTY
            }
            return !nameBytes.utf8().endsWith(".class")
        }
    }
}
