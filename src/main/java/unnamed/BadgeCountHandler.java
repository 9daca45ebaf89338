/*
 * Callback interface that receives a Context and an integer result code.
 */
package unnamed;

import android.content.Context;

public interface BadgeCountHandler {
    void onResult(Context context, int code);
}
