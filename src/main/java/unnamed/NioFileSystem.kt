/*
 * Implements atomic moves and metadata lookup for the JVM file system with java.nio.file,
 * converting NIO exceptions into java.io ones. Attributes are read without following links, so a
 * symlink is described as a link, with its target read separately.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import unnamed.Path.Companion.toPath

/** FileSystem 的 Java NIO 实现。 */
internal class NioFileSystem : JvmSystemFileSystem() {

  @Throws(IOException::class)
  override fun atomicMove(source: Path, target: Path) {
    try {
      // REPLACE_EXISTING overwrites an existing target; when the move cannot be atomic, NIO's
      // AtomicMoveNotSupportedException is an IOException and passes through unchanged.
      Files.move(
        source.toNioPath(),
        target.toNioPath(),
        StandardCopyOption.ATOMIC_MOVE,
        StandardCopyOption.REPLACE_EXISTING
      )
    } catch (e: NoSuchFileException) {
      throw FileNotFoundException(e.message)
    } catch (e: UnsupportedOperationException) {
      throw IOException("atomic move not supported")
    }
  }

  @Throws(IOException::class)
  override fun metadataOrNull(path: Path): FileMetadata? {
    val nioPath = path.toNioPath()
    // 使用 readAttributes 是为了在单个操作中获取所有可能的值。
    val attributes = try {
      Files.readAttributes(
        nioPath,
        BasicFileAttributes::class.java,
        LinkOption.NOFOLLOW_LINKS
      )
    } catch (e: FileSystemException) {
      // Any FileSystemException, such as a missing path or denied access, gives null; other
      // IOExceptions propagate.
      return null
    }

    // 如果是符号链接，读取它指向的实际路径，否则为 null。
    val symlinkTarget = if (attributes.isSymbolicLink) Files.readSymbolicLink(nioPath) else null
    return FileMetadata(
      isRegularFile = attributes.isRegularFile,
      isDirectory = attributes.isDirectory,
      symlinkTarget = symlinkTarget?.toString()?.toPath(false),
      size = attributes.size(),
      createdAtMillis = attributes.creationTime()?.toEpochMillisOrNull(),
      lastModifiedAtMillis = attributes.lastModifiedTime()?.toEpochMillisOrNull(),
      lastAccessedAtMillis = attributes.lastAccessTime()?.toEpochMillisOrNull(),
    )
  }

  companion object {
    /** 转换为自纪元以来的毫秒数，值为 0 时返回 null。 */
    @JvmStatic
    fun FileTime.toEpochMillisOrNull(): Long? {
      // A time of exactly 0 ms is taken as unset, so a file stamped at the epoch reports null.
      return toMillis().takeIf { it != 0L }
    }
  }

  override fun toString(): String {
    return "NioSystemFileSystem"
  }
}
