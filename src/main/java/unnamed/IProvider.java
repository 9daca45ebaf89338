package unnamed;

import android.content.Context;

/**
 * A service the router creates once by its path and initialises with the application context.
 */
public interface IProvider {
    void init(Context context);
}
