/*
 * Holds the process-wide encryption state: init derives it from a peer public key, and encrypt and
 * decrypt use it afterwards. init decodes the peer key and generates a local EC key pair on the
 * same curve. It then agrees a shared secret key from the peer public key and the local private
 * key, and passes the local public key to HeaderUtil. All state lives in static fields, so every
 * instance sees whatever the latest init call stored.
 */
package com.hihonor.mcs.fitness.researchkit.common.secret;

import com.hihonor.mcs.fitness.researchkit.bridge.model.HeaderUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Optional;

import javax.crypto.SecretKey;

public class SecretManager {
    private static volatile SecretManager instance;
    /**
     * Null until init succeeds. Until then SecretUtil returns an empty Optional from encrypt and
     * decrypt rather than throwing.
     */
    private static SecretKey secretKey;
    private static CryptorKeyPair cryptorKeyPair;

    public static SecretManager getInstance() {
        if (instance == null) {
            synchronized (SecretManager.class) {
                if (instance == null) {
                    instance = new SecretManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before encrypt or decrypt. An empty key string makes the helpers return empty,
     * which turns into IllegalArgumentException here. If the secret-key step fails, the key pair
     * assigned just before keeps its new value.
     */
    public static void init(String publicKeyStringFromPlugin) throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException, InvalidKeyException {
        cryptorKeyPair = getKeyPairByCloudPublicKey(publicKeyStringFromPlugin);
        secretKey = getSecretKey(publicKeyStringFromPlugin, cryptorKeyPair.getPrivateKey());
        HeaderUtil.getInstance().init(cryptorKeyPair.getPublicKey());
    }

    public Optional<String> decrypt(String message) throws Exception {
        return SecretUtil.decrypt(secretKey, message);
    }

    public Optional<String> encrypt(String message) throws Exception {
        return SecretUtil.encrypt(secretKey, message);
    }

    public CryptorKeyPair getCryptorKeyPair() {
        return cryptorKeyPair;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    private static CryptorKeyPair getKeyPairByCloudPublicKey(String publicKeyString) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, InvalidKeySpecException {
        return ShareKeyUtil.generateKeyPairByPublicKey(publicKeyString).orElseThrow(SecretManager::keyPairFailure);
    }

    private static IllegalArgumentException keyPairFailure() {
        return new IllegalArgumentException("getKeyPairByCloudPublicKey failed");
    }

    private static SecretKey getSecretKey(String cloudPublicKey, String localPrivateKey) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException, InvalidKeyException {
        return ShareKeyUtil.generateSecretKey(cloudPublicKey, localPrivateKey).orElseThrow(SecretManager::secretKeyFailure);
    }

    private static IllegalArgumentException secretKeyFailure() {
        return new IllegalArgumentException("getSecretKey failed");
    }
}
