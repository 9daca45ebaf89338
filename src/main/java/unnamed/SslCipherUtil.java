/*
 * Narrows the cipher suites and TLS protocol versions enabled on an SSLSocket, and creates an
 * SSLContext for the device's API level. enableSecureCipherSuites first keeps only the suites
 * named in TLS_SUITES, and if none of them are enabled it falls back to dropping suites that
 * contain any WEAK_CIPHER_MARKERS substring. Both filters leave the socket untouched when
 * filtering would leave it with no suites.
 */
package unnamed;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public abstract class SslCipherUtil {
    /**
     * Exact names in upper case, compared against upper-cased enabled names; every entry is an
     * AES-GCM suite with ECDHE or DHE key exchange.
     */
    public static final String[] TLS_SUITES = {
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256",
            "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384"
    };

    /**
     * Matched as substrings, so "DES" alone already catches DESX and DES40, and "TLS_RSA" catches
     * TLS_RSA_WITH_ names but not TLS_ECDHE_RSA_ ones.
     */
    public static final String[] WEAK_CIPHER_MARKERS = {
            "TLS_RSA",
            "CBC",
            "TEA",
            "SHA0",
            "MD2",
            "MD4",
            "RIPEMD",
            "NULL",
            "RC4",
            "DES",
            "DESX",
            "DES40",
            "RC2",
            "MD5",
            "ANON",
            "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
    };

    public static boolean removeCipherSuites(SSLSocket socket, String[] weakMarkers) {
        if (socket == null) {
            return false;
        }
        String[] enabledSuites = socket.getEnabledCipherSuites();
        List<String> secureSuites = new ArrayList<>();
        for (String cipherSuite : enabledSuites) {
            // Both sides are upper-cased with Locale.ENGLISH, so the match ignores case and is not
            // affected by locale rules such as the Turkish dotless i.
            String s = cipherSuite.toUpperCase(Locale.ENGLISH);
            boolean found = false;
            for (String weakMarker : weakMarkers) {
                weakMarker = weakMarker.toUpperCase(Locale.ENGLISH);
                if (s.contains(weakMarker)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                secureSuites.add(cipherSuite);
            }
        }
        // When every enabled suite matches a marker, nothing changes and false is returned, so
        // this method never leaves the socket with an empty suite list.
        if (!secureSuites.isEmpty()) {
            socket.setEnabledCipherSuites(secureSuites.toArray(new String[secureSuites.size()]));
            return true;
        } else {
            return false;
        }
    }

    public static void enableSecureCipherSuites(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        boolean resultFlag = keepCipherSuites(socket, TLS_SUITES);
        // If neither filter applies, the socket keeps its original suites.
        if (!resultFlag) {
            removeCipherSuites(socket, WEAK_CIPHER_MARKERS);
        }
    }

    // API level 29 is Android 10
    public static void setTlsProtocols(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        // Exactly one of the two branches runs; setEnabledProtocols throws
        // IllegalArgumentException if the socket does not support a listed protocol.
        if (Build.VERSION.SDK_INT >= 29) {
            socket.setEnabledProtocols(new String[]{"TLSv1.3", "TLSv1.2"});
        }
        if (Build.VERSION.SDK_INT < 29) {
            socket.setEnabledProtocols(new String[]{"TLSv1.2"});
        }
    }

    public static SSLContext createSslContext() throws NoSuchAlgorithmException {
        SSLContext sslContext;
        if (Build.VERSION.SDK_INT >= 29) {
            sslContext = SSLContext.getInstance("TLSv1.3");
        } else {
            sslContext = SSLContext.getInstance("TLSv1.2");
        }
        // A null context is only logged along with the SDK level and is still returned, so callers
        // must check for it.
        if (sslContext == null) {
            PrivacyAgreementHelper.logInfo("SSLUtil", String.format(Locale.ENGLISH, "SDK VERSION: %d, sslContext is null", Build.VERSION.SDK_INT));
        }
        return sslContext;
    }

    public static boolean keepCipherSuites(SSLSocket socket, String[] secureSuites) {
        if (socket == null) {
            return false;
        }
        String[] enabledSuites = socket.getEnabledCipherSuites();
        List<String> alloweds = new ArrayList<>();

        List<String> listSecureSuites = Arrays.asList(secureSuites);
        for (String cipherSuite : enabledSuites) {
            // The enabled name is upper-cased for the exact lookup, but its original spelling is
            // what gets re-enabled.
            if (listSecureSuites.contains(cipherSuite.toUpperCase(Locale.ENGLISH))) {
                alloweds.add(cipherSuite);
            }
        }
        if (!alloweds.isEmpty()) {
            socket.setEnabledCipherSuites(alloweds.toArray(new String[alloweds.size()]));
            return true;
        } else {
            return false;
        }
    }
}
