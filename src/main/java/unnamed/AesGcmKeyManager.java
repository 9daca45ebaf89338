/*
 * Manages AES-GCM symmetric keys for a key-manager base class. The constructor hands the base
 * class the key proto class and a primitive factory registered for AeadPrimitive, which turns a
 * parsed key into an AesGcmCipher built from its raw key bytes. The key factory checks a requested
 * format's size, draws that many random bytes and wraps them in a new key proto stamped with the
 * current version. validateKey rechecks the version and byte length of a stored key, and both
 * parse methods decode serialized bytes with an empty extension registry.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * This key manager generates new {@code AesGcmKey} keys and produces new instances of {@code AesGcmCipher}.
 */
public final class AesGcmKeyManager extends KeyManagerBase {

    public AesGcmKeyManager() {
        super(
                AesGcmKeyProto.class,
                new KeyManagerBase.PrimitiveFactory(AeadPrimitive.class) {
                    @Override
                    public final Object getPrimitive(Object o)
                            throws GeneralSecurityException {
                        // Any argument that is not an AesGcmKeyProto fails here with
                        // ClassCastException.
                        AesGcmKeyProto key = (AesGcmKeyProto) o;
                        return new AesGcmCipher(key.getKeyValue().toByteArray());
                    }
                });
    }

    @Override
    public final String getTypeUrl() {
        return "type.googleapis.com/google.crypto.tink.AesGcmKey";
    }

    @Override
    public final KeyDataProto.KeyMaterialType getKeyMaterialType() {
        return KeyDataProto.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final void validateKey(ProtoMessage keyProto) throws GeneralSecurityException {
        AesGcmKeyProto key = (AesGcmKeyProto) keyProto;
        KeyValidators.validateVersion(key.getVersion());
        // The size checked is the byte length of the stored key value, the same rule
        // validateKeyFormat applies to a requested size.
        KeyValidators.validateAesKeySize(key.getKeyValue().size());
    }

    @Override
    public final ProtoMessage parseKey(ByteString2 byteString) throws InvalidProtocolBufferException {
        return AesGcmKeyProto.parseFrom(byteString, ProtoExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public final KeyManagerBase.KeyFactory<AesGcmKeyFormatProto, AesGcmKeyProto> keyFactory() {
        return new KeyManagerBase.KeyFactory(AesGcmKeyFormatProto.class) {
            @Override
            public final Object createKey(ProtoMessage format) throws GeneralSecurityException {
                AesGcmKeyFormatProto gcmKeyFormat = (AesGcmKeyFormatProto) format;
                GeneratedProto.Builder keyBuilder = AesGcmKeyProto.newBuilder();
                // The key length comes straight from the format, which validateKeyFormat checks
                // with the same size rule.
                byte[] keyBytes = RandomBytes.generate(gcmKeyFormat.getKeySize());
                ByteString2 kv = ByteString2.copyFrom(keyBytes, 0, keyBytes.length);
                // Each write goes directly to the builder's instance, so ensureMutable runs before
                // each one.
                keyBuilder.ensureMutable();
                AesGcmKeyProto.setKeyValue((AesGcmKeyProto) keyBuilder.instance, kv);
                keyBuilder.ensureMutable();
                // This stamps the version that validateKey later checks.
                AesGcmKeyProto.setCurrentVersion((AesGcmKeyProto) keyBuilder.instance);
                return (AesGcmKeyProto) keyBuilder.build();
            }

            @Override
            public final ProtoMessage parseKeyFormat(ByteString2 byteString)
                    throws InvalidProtocolBufferException {
                return AesGcmKeyFormatProto.parseFrom(byteString, ProtoExtensionRegistry.getEmptyRegistry());
            }

            @Override
            public final void validateKeyFormat(ProtoMessage format)
                    throws GeneralSecurityException {
                KeyValidators.validateAesKeySize(((AesGcmKeyFormatProto) format).getKeySize());
            }
        };
    }
}
