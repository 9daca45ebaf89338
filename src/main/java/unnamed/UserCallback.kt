package unnamed

/** The host app's user hook that the support config carries (SupportSdkInitCoroutine wraps it in UserCallbackAdapter). */
interface UserCallback
