package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The archive a log upload is built in, under the cache folder: the copied logs in a folder named
 * after the archive (attachments in its "attach" folder), the zip and its parts beside it. Parts
 * are at most maxCacheBytes each, and at most maxFileCount of them.
 */
public final class LogCollector {
    public final File rootDir;
    public final String archiveName;
    public final File logDir;
    public final File attachDir;
    public File currentFile;
    public long maxCacheBytes = 10L * 1024 * 1024;
    public int maxFileCount = 10;

    public LogCollector(File cacheDir, String archiveName) {
        this.rootDir = new File(cacheDir, "supportLogs");
        this.archiveName = archiveName;
        this.logDir = new File(rootDir, archiveName);
        this.attachDir = new File(logDir, "attach");
        attachDir.mkdirs();
    }

    /** Copies the folder source, with what it holds, into the folder target. */
    public static void copyDirectory(File source, File target, CopyOption... options) throws IOException {
        File copy = new File(target, source.getName());
        copy.mkdirs();
        File[] children = source.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                copyDirectory(child, copy, options);
            } else {
                Files.copy(child.toPath(), new File(copy, child.getName()).toPath(), options);
            }
        }
    }

    /** Writes the folder dir into zip under the entry path name. */
    public static void zipDirectory(File dir, String name, ZipOutputStream zip) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String entry = name + "/" + child.getName();
            if (child.isDirectory()) {
                zipDirectory(child, entry, zip);
                continue;
            }
            zip.putNextEntry(new ZipEntry(entry));
            try (InputStream in = new FileInputStream(child)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    zip.write(buffer, 0, read);
                }
            }
            zip.closeEntry();
        }
    }

    /** Deletes the archive: the copied logs, the zip and its parts. */
    public void clearCache() {
        delete(rootDir);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
