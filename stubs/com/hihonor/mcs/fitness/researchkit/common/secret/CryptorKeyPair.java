/*
 * RESEARCH KIT STAND-IN: the vendor research kit (com.hihonor.mcs.fitness.researchkit) ships this
 * class in its library, which the first commit lacks; written from the kit's callers here, with the
 * members they use. No part of the vendor's code.
 */
package com.hihonor.mcs.fitness.researchkit.common.secret;

/** An ECDH key pair as Base64 text of its encoded public and private keys. */
public class CryptorKeyPair {
    private String publicKey;
    private String privateKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
