package unnamed;

import java.util.List;

/** One page of search results. */
public final class SearchResultData {
    private List<SearchResultItem> list;

    public List<SearchResultItem> getList() {
        return list;
    }
}
