/*
 * Manages an on-disk cache for support logs. The constructor wipes any earlier cache and creates a
 * per-session folder with an attached subfolder, and static helpers delete, copy and zip file
 * trees. The directory fields stay null when their folder cannot be created.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SupportLogCache {
    public final String sessionName;
    public File cacheRoot;
    public File attachedDir;
    public File sessionDir;
    public File currentFile;

    public int maxFileCount;
    public long maxCacheBytes;

    public SupportLogCache(File context, String sessionName) {
        this.sessionName = sessionName;

        if (context.exists() && context.isDirectory()) {
            File cacheDir = new File(context, "support_sdk_log_reporter_cache");
            this.cacheRoot = cacheDir;
            if (cacheDir.exists() || cacheDir.mkdir()) {
                // Clearing before the session folder is created removes the files of every earlier
                // session, so only this session's data remains.
                clearCache();
                this.sessionDir = new File(this.cacheRoot, sessionName);
                new File(this.cacheRoot,"slice");

                // If mkdir fails, sessionDir is still set but attachedDir stays null.
                if (sessionDir.mkdir()) {
                    File attached = new File(sessionDir, "attached");
                    if (attached.mkdir()) {
                        this.attachedDir = attached;
                    }
                }
            }
        }

        // 200 × 1024 × 1024 = 209,715,200 bytes, set alongside a limit of ten files.
        this.maxCacheBytes = 200L * 1024 * 1024;
        this.maxFileCount = 10;
    }

    public static void deleteRecursively(File fileOrDirectory) {
        // delete succeeds at once on files and empty folders. Otherwise the children are removed
        // first and the folder is deleted again.
        if (fileOrDirectory.delete()) {
            return;
        }

        File[] children = fileOrDirectory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }

        fileOrDirectory.delete();
    }

    /**
     * Recurses into subfolders and copies each file with the given options, for example to replace
     * existing targets.
     */
    public static void copyDirectory(File source, File destination, CopyOption ... options) throws IOException {
        File[] files = source.listFiles();

        if (files != null) {
            for (File file : files) {
                File destFile = new File(destination, file.getName());
                if (file.isDirectory()) {
                    copyDirectory(file, destFile, options);
                } else {
                    Files.copy(file.toPath(), destFile.toPath(), options);
                }
            }
        }
    }

    public static void addToZip(File fileToZip, String fileName, ZipOutputStream zipOut) throws IOException {
        int i = 0;
        if (fileToZip == null || !fileToZip.exists() || fileToZip.isHidden()) {
            return;
        }
        if (fileToZip.isDirectory()) {
            // A directory entry needs a trailing slash to be read as a folder in the zip. Its
            // children are then named under the folder's path.
            if (fileName.endsWith("/")) {
                zipOut.putNextEntry(new ZipEntry(fileName));
            } else {
                zipOut.putNextEntry(new ZipEntry(fileName + "/"));
            }
            zipOut.closeEntry();

            File[] listFiles = fileToZip.listFiles();
            int length = listFiles.length;
            while (i < length) {
                File file = listFiles[i];
                addToZip(file, StringHelper.concat(fileName, "/").append(file.getName()).toString(), zipOut);
                i++;
            }
            return;
        }
        FileInputStream fileInputStream = new FileInputStream(fileToZip);
        try {
            zipOut.putNextEntry(new ZipEntry(fileName));
            // Copies in 1024-byte chunks until read returns -1. The finally block closes the input
            // even when writing fails.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read >= 0) {
                    zipOut.write(buffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            fileInputStream.close();
        }
    }

    public final void clearCache() {
        File cacheDir = this.cacheRoot;
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }

        // Deletes only the contents and keeps cacheRoot itself.
        for (File child : cacheDir.listFiles()) {
            deleteRecursively(child);
        }
    }
}
