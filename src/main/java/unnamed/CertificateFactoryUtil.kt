package unnamed

import android.content.Context
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * TLS socket factories that check servers with CertificateTrustManager.
 */
object CertificateFactoryUtil {
    @JvmStatic
    fun createSocketFactory(context: Context): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(CertificateTrustManager(context)), SecureRandom())
        }.socketFactory

    @JvmStatic
    fun getSocketFactory(context: Context): SSLSocketFactory = createSocketFactory(context)
}
