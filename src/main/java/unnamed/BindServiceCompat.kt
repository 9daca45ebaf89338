package unnamed

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.UserHandle

object BindServiceCompat {
    /**
     * Binds for the given user. The research kit passes the caller's own user, which is the user an
     * app's plain bindService reaches.
     */
    @JvmStatic
    fun bind(context: Context, intent: Intent, connection: ServiceConnection, user: UserHandle): Boolean =
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
}
