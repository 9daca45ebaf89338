/*
 * A serializable upload request that records device and version details, the file name and size,
 * and patch count and size, together with a list of per-patch entries. Callers fill it through
 * setters. The list is the only part read back, through its getter, and each entry carries one
 * file's hashes and size along with upload method, URL and headers.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PatchUploadRequest implements Serializable {
    private String appVersion;
    private String deviceModel;
    private String fileName;
    /**
     * A boxed Long, so this can stay null when unset, whereas the primitive patchSize defaults to
     * 0.
     */
    private Long fileSize;
    private String magicVersion;
    private String model;
    private int patchNum;
    private long patchSize;
    private List<PatchUploadInfo> patchUploadInfoList;
    private String romVersion;
    private String systemVersion;
    private String uniqueRelationId;

    /**
     * Returns the stored list itself, so callers that change it change this request's list.
     */
    public final List<PatchUploadInfo> getPatchUploadInfoList() {
        return this.patchUploadInfoList;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public final void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    /**
     * The raw ArrayList is assigned with no element-type check, so callers must add only
     * PatchUploadInfo items; any other element only fails with a ClassCastException where it is
     * later read as PatchUploadInfo.
     */
    public final void setPatchUploadInfoList(ArrayList patchUploadInfoList) {
        this.patchUploadInfoList = patchUploadInfoList;
    }

    public final void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public final void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public final void setUniqueRelationId(String uniqueRelationId) {
        this.uniqueRelationId = uniqueRelationId;
    }

    /**
     * One patch file's entry: its path, MD5 and SHA-256 hashes and size, plus the method, URL and
     * headers used to upload it.
     */
    public static final class PatchUploadInfo implements Serializable {
        /**
         * Because it is transient, Java serialization skips this field, so a deserialized entry
         * has a null path. Being public, it is written directly rather than through a setter.
         */
        public transient String filePath;
        private String mFileMd5;
        private String mFileSha256;
        private long mFileSize;
        private String mUploadHeaders;
        private String mUploadMethod;
        private String mUploadUrl;

        public final String getFileMd5() {
            return this.mFileMd5;
        }

        public final String getFileSha256() {
            return this.mFileSha256;
        }

        public final void setFileMd5(String mFileMd5) {
            this.mFileMd5 = mFileMd5;
        }

        public final void setFileSha256(String mFileSha256) {
            this.mFileSha256 = mFileSha256;
        }

        public final void setFileSize(long mFileSize) {
            this.mFileSize = mFileSize;
        }

        @Override
        public final String toString() {
            // StringBuilder writes null fields as "null", so with no path set the text starts
            // PatchUploadInfo{mFilePath='null', ... The builder, the headers value and the closing
            // text go to StringBuilderAppender.concat, whose result is returned.
            return StringBuilderAppender.concat(new StringBuilder("PatchUploadInfo{mFilePath='").append(this.filePath).append("', mFileMd5='")
                    .append(this.mFileMd5).append("', mFileSha256='").append(this.mFileSha256).append("', mFileSize=")
                    .append(this.mFileSize).append(", mUploadMethod='").append(this.mUploadMethod).append("', mUploadUrl='")
                    .append(this.mUploadUrl).append("', mUploadHeaders='"), this.mUploadHeaders, "'}");
        }
    }
}
