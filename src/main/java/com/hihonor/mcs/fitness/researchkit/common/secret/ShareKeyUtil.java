/*
 * Elliptic-curve Diffie-Hellman helpers that exchange keys as Base64 strings.
 * generateKeyPairByPublicKey reads a peer's X.509 public key and makes a fresh local key pair on
 * the same curve. generateSecretKey combines a local PKCS#8 private key with the peer key into a
 * shared secret for AES-GCM. Loading the class first runs the static block, which makes sure the
 * provider registered as "BC" is the Bouncy Castle class itself.
 */
package com.hihonor.mcs.fitness.researchkit.common.secret;

import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Optional;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ShareKeyUtil {
    private static final String TAG = "ShareKeyUtil";
    private static final String ECDH = "ECDH";
    private static final String GCM = "GCM";

    static {
        // If a provider named "BC" exists but is some other class, it is removed and replaced; if
        // none exists, one is added. A newly inserted provider goes to position 1, ahead of all
        // others, so calls that name no provider, like the KeyFactory lookups below, reach it
        // first. An existing Bouncy Castle provider stays at its current position.
        Provider bcProvider = Security.getProvider("BC");
        if (bcProvider != null) {
            if (!bcProvider.getClass().equals(BouncyCastleProvider.class)) {
                LogUtil.i(TAG, "provider class not match");
                Security.removeProvider("BC");
                BouncyCastleProvider provider = new BouncyCastleProvider();
                Security.insertProviderAt(provider, 1);
            }
        } else {
            LogUtil.i(TAG, "provider is null");
            BouncyCastleProvider provider = new BouncyCastleProvider();
            Security.insertProviderAt(provider, 1);
        }
    }

    private ShareKeyUtil() {
    }

    /**
     * Throws IllegalArgumentException for text that is not valid Base64.
     */
    private static byte[] base64ToByte(String inputString) {
        return Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns empty only for an empty string. Otherwise initKeyByPubKey always returns an object,
     * so bad input surfaces as exceptions rather than as an empty result.
     */
    public static Optional<CryptorKeyPair> generateKeyPairByPublicKey(String subPublicKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidAlgorithmParameterException {
        if (TextUtil.isEmpty(subPublicKeyString)) {
            LogUtil.e(TAG, "generateKeyPairByPublicKey stop as param is null");
            return Optional.empty();
        }
        // 字符串公钥经过base64解码转成byte数组
        byte[] subPublicKey = base64ToByte(subPublicKeyString);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(subPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ECDH);
        PublicKey keyPublic = keyFactory.generatePublic(x509EncodedKeySpec);
        CryptorKeyPair keyPair = initKeyByPubKey(ECDH, keyPublic);
        return Optional.ofNullable(keyPair);
    }

    public static Optional<SecretKey> generateSecretKey(String cloudPublicKeyString, String privateKeyString) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, InvalidKeyException {
        if (TextUtil.isEmpty(cloudPublicKeyString) || TextUtil.isEmpty(privateKeyString)) {
            LogUtil.e(TAG, "generateSecretKey stop as param is null");
            return Optional.empty();
        }
        // Names the "BC" provider explicitly, so NoSuchProviderException follows if it is not
        // registered.
        KeyAgreement keyAgreement = KeyAgreement.getInstance(ECDH, "BC");
        // 本地私钥
        PrivateKey privateKey = toPrivateKey(privateKeyString);
        keyAgreement.init(privateKey);
        PublicKey cloudPublicKey = toPublicKey(cloudPublicKeyString);
        // doPhase with lastPhase true completes a two-party agreement, so the local private key
        // must be on the same curve as the peer public key. generateSecret then asks the provider
        // for the shared secret as a key under the name "GCM", the form SecretUtil hands to its
        // AES/GCM cipher.
        keyAgreement.doPhase(cloudPublicKey, true);
        // 生成共享密钥
        SecretKey result = keyAgreement.generateSecret(GCM);
        return Optional.ofNullable(result);
    }

    private static CryptorKeyPair initKeyByPubKey(String algorithm, PublicKey publicKey) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The cast throws ClassCastException if the decoded key is not an EC key.
        ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
        ECParameterSpec ecParameterSpec = ecPublicKey.getParams();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        // Using the peer key's curve parameters puts both key pairs on the same curve, which the
        // later agreement requires.
        generator.initialize(ecParameterSpec);
        KeyPair peerKey = generator.generateKeyPair();

        CryptorKeyPair keyPair = new CryptorKeyPair();
        // getEncoded gives X.509 form for the public key and PKCS#8 for the private key, matching
        // what toPublicKey and toPrivateKey decode.
        keyPair.setPublicKey(Base64.getEncoder().encodeToString(peerKey.getPublic().getEncoded()));
        keyPair.setPrivateKey(Base64.getEncoder().encodeToString(peerKey.getPrivate().getEncoded()));

        return keyPair;
    }

    private static PrivateKey toPrivateKey(String pkcs8PrivateKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(ECDH);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(base64ToByte(pkcs8PrivateKeyString));
        return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
    }

    private static PublicKey toPublicKey(String x509PublicKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(ECDH);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(base64ToByte(x509PublicKeyString));
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }
}
