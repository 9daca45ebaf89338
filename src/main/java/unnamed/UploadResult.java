package unnamed;

import java.util.List;

/**
 * The support server's answer to a log file's creation: the file's id, where each part goes, and
 * its signature of those (HMAC-SHA256 keyed by the app code over the part URLs and the file id).
 */
public final class UploadResult {
    private String fileId;
    private String sign;
    private List<UploadSlice> fileSlices;

    public String getFileId() {
        return fileId;
    }

    public String getSign() {
        return sign;
    }

    public List<UploadSlice> getFileSlices() {
        return fileSlices;
    }
}
