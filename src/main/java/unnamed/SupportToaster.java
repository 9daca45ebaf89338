package unnamed;

import android.content.Context;
import android.widget.Toast;

/** The help pages' short toast: callers set the context first, then show a message. */
public final class SupportToaster {
    public static Context context;

    private SupportToaster() {
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
