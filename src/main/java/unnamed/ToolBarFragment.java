package unnamed;

/** One entry of the help home's tool grid (the log upload), by key and shown title. */
public final class ToolBarFragment {
    private String key;
    private String title;

    /** Makes this the log upload entry, the one tool the grid offers. */
    public void prepare() {
        key = "log_upload";
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
