package unnamed

import java.io.File

/** Hears of a directory walk (HonorPushHelper.walkFiles): each directory entered and left, each file. */
interface FileTreeVisitor {
    fun onEnterDirectory(dir: File)

    fun onFile(file: File)

    fun onExitDirectory(dir: File)
}
