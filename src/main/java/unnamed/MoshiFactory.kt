package unnamed

import android.app.Application

object MoshiFactory: () -> tu1 {
    override operator fun invoke(): tu1 {
        val builder = tu1.a()
        val application: Application = AppContextHolder.application
        // Every instance built here gets HeaderInterceptor added.
        builder.a.add(HeaderInterceptor())
        return tu1(builder)
    }
}
