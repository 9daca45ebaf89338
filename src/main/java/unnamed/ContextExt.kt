package unnamed

import android.content.Context

/** The context a screen works with: itself. */
fun Context.context(): Context = this
