/*
 * AES-GCM encryption of UTF-8 text with a given key, exchanged as Base64 strings. Each encrypted
 * value is laid out as a 12-byte random IV, then the ciphertext, then the 16-byte authentication
 * tag, and decrypt reads that same layout back. Both directions ask for the provider named "BC",
 * which ShareKeyUtil registers in its static initializer.
 */
package com.hihonor.mcs.fitness.researchkit.common.secret;

import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SecretUtil {
    private static final String TAG = "SecretUtil";

    /**
     * Tag length in bits; 128 / Byte.SIZE gives the 16 tag bytes counted in the length checks.
     */
    private static final int GCM_LENGTH = 128;
    private static final int IV_LENGTH = 12;
    private static final String AES_GCM = "AES/GCM/NoPadding";

    private SecretUtil() {
    }

    public static Optional<String> decrypt(SecretKey secretKey, String message) throws Exception {
        if (TextUtil.isEmpty(message) || secretKey == null) {
            LogUtil.e(TAG, "decrypt stop as param is null");
            return Optional.empty();
        }
        // Invalid Base64 makes the decoder throw IllegalArgumentException, which reaches the
        // caller.
        byte[] encryptedText = Base64.getDecoder().decode(message);
        byte[] plainText = doDecrypt(secretKey, encryptedText);
        String result = new String(plainText, StandardCharsets.UTF_8);
        return Optional.ofNullable(result);
    }

    private static byte[] doDecrypt(SecretKey secretKey, byte[] encryptedText) throws Exception {
        // Anything shorter than 12 IV bytes plus 16 tag bytes, 28 in all, cannot hold a valid
        // value.
        if (encryptedText.length < (IV_LENGTH + GCM_LENGTH / Byte.SIZE)) {
            LogUtil.e(TAG, "doDecrypt stop as message length is illegal");
            throw new IllegalArgumentException();
        }
        // 从秘文中截取 iv
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_LENGTH, encryptedText, 0, IV_LENGTH);
        Cipher cipher = Cipher.getInstance(AES_GCM, "BC");
        // Decryption covers everything after the IV. doFinal verifies the tag and throws if the
        // key or data do not match, so altered input never yields plaintext.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
        // 从秘文中截取 encryptedText
        return cipher.doFinal(encryptedText, IV_LENGTH, encryptedText.length - IV_LENGTH);
    }

    public static Optional<String> encrypt(SecretKey secretKey, String message) throws Exception {
        if (TextUtil.isEmpty(message) || secretKey == null) {
            LogUtil.e(TAG, "encrypt stop as param is null");
            return Optional.empty();
        }
        byte[] src = message.getBytes(StandardCharsets.UTF_8);
        byte[] result = doEncrypt(src, secretKey);
        String encryptedText = Base64.getEncoder().encodeToString(result);
        return Optional.ofNullable(encryptedText);
    }

    private static byte[] doEncrypt(byte[] src, SecretKey secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_GCM, "BC");
        // A fresh random IV per call makes the same message encrypt differently each time; GCM
        // must never reuse an IV under one key.
        byte[] iv = getIv(IV_LENGTH);
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_LENGTH, iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmParameterSpec);
        byte[] dst = cipher.doFinal(src);
        // iv + encrypted text + tag
        byte[] encryptedText = new byte[iv.length + src.length + GCM_LENGTH / Byte.SIZE];
        // For a 5-byte message the output is 12 + 5 + 16 = 33 bytes, which Base64 turns into 44
        // characters.
        System.arraycopy(iv, 0, encryptedText, 0, iv.length);
        System.arraycopy(dst, 0, encryptedText, iv.length, dst.length);
        return encryptedText;
    }

    private static byte[] getIv(int ivLength) {
        byte[] iv = new byte[ivLength];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(iv);
        return iv;
    }
}
