/*
 * Base listener that refuses every request. onRequest is final; it sends the error "Request is not
 * supported" through the responder and logs it under RequestHandler's simple class name.
 * Subclasses implement only onNotification.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.facebook.react.packagerconnection.RequestHandler;
import com.facebook.react.packagerconnection.Responder;

public abstract class RequestListenerBase implements RequestListener {
   private static final String TAG = RequestHandler.class.getSimpleName();

   @Override
   public final void onRequest(@Nullable Object requestId, Responder responder) {
      String msg = "Request is not supported";
      responder.error(msg);
      LogUtil.logErrorByTag(TAG, msg);
   }

   @Override
   public abstract void onNotification(@Nullable Object notification);
}
