/*
 * Resolves app storage directories to absolute path strings. It returns an empty string when
 * external storage is reported unavailable or when a directory is null.
 */
package unnamed;

import java.io.File;

public final class FilePaths
{
    public static final int defaultFlag = 0;

    static{
        char separatorChar = File.separatorChar;
    }

    //  -------------------------------------------- 根目录路径获取方法 --------------------------------------------

    public static String getPath(final File file) {
        // Null maps to an empty string instead of throwing, so callers test for the empty result.
        return file == null ? "" : file.getAbsolutePath();
    }

    public static String getExternalCachePath() {
        // The storage check runs first, so the directory is only requested when storage is
        // available.
        return !com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment() ? "" : getPath(com.blankj.utilcode.util.Utils.getApp().getExternalCacheDir());
    }

    public static String getExternalFilesPath()
    {
        return !com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment() ? "" : getPath(com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(null));
    }

    public static String getFilesPath()
    {
        // Internal storage skips the SD card check.
        return getPath(com.blankj.utilcode.util.Utils.getApp().getFilesDir());
    }
}
