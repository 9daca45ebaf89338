package unnamed;

import java.util.Map;

/** One part of a log file: the URL the server takes it at and the headers to send with it. */
public final class UploadSlice {
    private String uploadUrl;
    private Map<String, Object> headers;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }
}
