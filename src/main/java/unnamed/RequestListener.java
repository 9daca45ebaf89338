/*
 * Callback for packager messages: notifications carry only a payload, while requests also receive
 * a Responder for the reply.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.facebook.react.packagerconnection.Responder;

public interface RequestListener {
    void onNotification(@Nullable Object payload);

    void onRequest(@Nullable Object payload, Responder responder);
}
