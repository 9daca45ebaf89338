package unnamed

import androidx.core.net.toUri

class StringUriMapper : UriMapper {

    override fun map(from: Any?, options: LoadOptions): Any? {
        // Any input that is null or not a String throws here.
        return (from as String).toUri()
    }
}
