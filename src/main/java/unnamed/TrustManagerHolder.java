/*
 * Holds one shared CertificateTrustManager. It is volatile, so a write on one thread is visible to
 * reads on others.
 */
package unnamed;

public final class TrustManagerHolder {
    public static volatile CertificateTrustManager trustManager;
}
