/*
 * Plain holder for a load request: two lists, two RequestSource values and secret info that can be
 * set after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LoadRequest {
    public SecretInfo secretInfo;
    public final List primary;
    public final List secondary;
    public final RequestSource source;
    public final RequestSource options;

    public LoadRequest(ArrayList arrayList, ArrayList arrayList2, RequestSource requestSource, RequestSource requestOptions) {
        // The lists are stored as passed, not copied, so later changes made by the caller are
        // visible here.
        this.primary = arrayList;
        this.secondary = arrayList2;
        this.source = requestSource;
        this.options = requestOptions;
    }
}
