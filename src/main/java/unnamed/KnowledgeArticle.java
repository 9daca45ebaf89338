package unnamed;

import java.io.Serializable;

/** One knowledge article of the support server: a hot question or a problem of a category. */
public final class KnowledgeArticle implements Serializable {
    private String title;
    private String url;

    /** The title; it may hold HTML markup. */
    public String getTitle() {
        return title;
    }

    /** The address of the article page. */
    public String getUrl() {
        return url;
    }
}
