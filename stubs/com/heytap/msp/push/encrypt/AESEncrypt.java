// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.encrypt). The stand-in push channel
// sends no encrypted payloads, so there is nothing to decrypt: decrypt always fails.
package com.heytap.msp.push.encrypt;

public final class AESEncrypt {
    private AESEncrypt() {
    }

    public static String decrypt(String key, String data) throws Exception {
        throw new UnsupportedOperationException("the push stand-in sends no encrypted data");
    }
}
