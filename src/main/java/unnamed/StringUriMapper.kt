/*
 * Coil mapper that turns String data into an Android Uri.
 */
package unnamed

import androidx.core.net.toUri
import coil.request.Options

class StringUriMapper : UriMapper {

    override fun map(from: Any?, options: Options): Any? {
        return (from as String).toUri()
    }
}
