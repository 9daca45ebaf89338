package unnamed

import android.content.Context

/** The app's context, which a screen uses even before it is attached (its field initialisers). */
fun context(): Context = AppContextHolder.getContext()
