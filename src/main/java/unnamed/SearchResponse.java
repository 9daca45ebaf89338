package unnamed;

/** The search server's answer: its data holds the page of results. */
public final class SearchResponse {
    private SearchResultData data;

    public SearchResultData getData() {
        return data;
    }
}
