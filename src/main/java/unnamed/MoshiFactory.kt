package unnamed

import android.app.Application
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiFactory: () -> Moshi {
    override operator fun invoke(): Moshi {
        val builder = Moshi.Builder()
        val application: Application = AppContextHolder.application
        // Kotlin classes without a generated adapter are read through kotlin-reflect.
        builder.addLast(KotlinJsonAdapterFactory())
        return builder.build()
    }
}
