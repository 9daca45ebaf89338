package unnamed;

import javax.crypto.Cipher;

/** Cipher settings of the HTTP DNS client (TencentDnsResolver's DES query mode). */
public final class Constants {
    private Constants() {
    }

    public static int desEncryptMode = Cipher.DECRYPT_MODE;
}
