package unnamed;

import android.view.ContentInfo;

public final class ContentInfoHelper2 {
    /**
     * Thin wrapper that passes flags straight to ContentInfo.Builder.
     */
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
