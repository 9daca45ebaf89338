/*
 * Uploads performance log records. Files are first moved from the perf directory to perfUploading.
 * Each file the filter accepts is then read line by line while an exclusive lock is held on a
 * sibling .lock file, and each valid line becomes a built entry. Afterwards the lock file and the
 * log file are deleted, and the collected entries go to UploadResultNotifier.report once per file,
 * even when the list is empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 性能日志文件上传任务
 */
public class PerfLogUploader implements UploadTaskBase {

    public final Context context;

    public HashMap<String, HashMap<String, PerfMetric>> cacheMap;

    public PerfLogUploader(Context ctx) {
        context = ctx;
    }

    @Override
    public final void uploadPerfLogs() {
        // 遍历目录下的所有文件的内容并进行上报
        StorageHelper.transferFiles(this.context, "perf", "perfUploading");
        // getExternalFilesDir returns null when external storage is unavailable, and then nothing
        // is uploaded.
        File perfDir = this.context.getExternalFilesDir("perfUploading");
        File[] files = null;
        if (perfDir != null) {
            files = perfDir.listFiles(new PerfLogFileFilter());
        }
        // 找到所有需要上传的任务文件列表
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file: files) {
            if (file == null) {
                continue;
            }
            // 文件解析
            String fileName = file.getAbsolutePath();
            ArrayList pendingTaskList = new ArrayList();
            if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
                File lockFile = null;
                RandomAccessFile lockRandomAccessFile = null;
                FileLock fileLock = null;
                BufferedReader br = null;
                try {
                    lockFile = new File(fileName + ".lock");
                    FileUtils.createFile(lockFile);
                    lockRandomAccessFile = new RandomAccessFile(lockFile, "rw");
                    // lock() blocks until the lock is free, so another process locking the same
                    // .lock file waits while this file is being read.
                    fileLock = lockRandomAccessFile.getChannel().lock();
                    br = new BufferedReader(new FileReader(fileName));
                    String line;
                    String[] values;
                    long[] times;
                    PerfLogEntry entry;
                    String json;
                    while ((line = br.readLine()) != null) {
                        // Each line has the form entry%%%json. String.split drops trailing empty
                        // parts, so "a%%%" gives one part and is skipped; parts after the second
                        // are ignored.
                        values = line.split("%%%");
                        if (values.length < 2
                                || TextUtils.isEmpty(values[0])
                                || TextUtils.isEmpty(values[1])) {
                            continue;
                        }
                        entry = PerfLogParser.parseEntry(values[0]);
                        json = values[1];
                        // parseTimes supplies the start at index 0 and the end at index 1; if
                        // either parse returns null, the line is dropped.
                        if (entry != null && null != (times = PerfLogParser.parseTimes(json))) {
                            entry.startTime = times[0];
                            entry.endTime = times[1];
                        } else {
                            entry = null;
                        }
                        if (entry != null) {
                            pendingTaskList.add(entry.build());
                        }
                    }
                } catch (Exception ex) {
                    // An exception stops reading the rest of this file, but entries collected
                    // before it are still reported and the file is still deleted.
                    PushLogger.logThrowable(ex);
                } finally { // 确保文件的锁资源释放，以及必要的资源关闭
                    // The lock is released before its file is closed, and a failed release is only
                    // logged, so the remaining cleanup still runs.
                    if (fileLock != null && fileLock.isValid()) {
                        try {
                            fileLock.release();
                        } catch (IOException ex) {
                            PushLogger.logThrowable(ex);
                        }
                    }
                    FileUtils.closeQuietly(lockRandomAccessFile);
                    FileUtils.closeQuietly(br);
                    if (lockFile != null) {
                        // The lock file is deleted even when reading failed, so no lock file is
                        // left beside the processed log.
                        lockFile.delete();
                    }
                }
            }
            // 文件处理，删除文件，无论是否有成功的任务添加，都需要删除已经处理过的文件
            file.delete();
            // 添加到上报列表中
            UploadResultNotifier.report(((PerfUploadTask) this).context, pendingTaskList);
        }
    }
}
