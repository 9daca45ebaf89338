package unnamed

import android.os.Handler
import android.os.Looper

/** PrivacySignManager's handler on the main thread. */
class PrivacyDispatcher : Handler(Looper.getMainLooper())
