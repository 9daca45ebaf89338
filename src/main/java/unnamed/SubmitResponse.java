package unnamed;

/**
 * The support server's answer to a submission (a suggestion, a log file's creation and upload
 * notice): code 0 is success, message tells why not, data is what was made.
 */
public final class SubmitResponse<T> {
    private Integer code;
    private String message;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /** Drops what was made, for an answer whose signature did not match. */
    public void invalidate() {
        this.data = null;
    }
}
