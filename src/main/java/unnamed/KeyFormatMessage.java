/*
 * A protobuf-lite style message with two fields: key size as field 1 and params as field 2. The
 * message runtime calls dynamicMethod by ordinal to get new instances, builders, field layout
 * info, the default instance, a lazily built parser or the initialized flag. The static
 * initializer creates and registers one default instance, and getDefaultInstance, Builder and
 * parseFrom all use it.
 */
package unnamed;

public final class KeyFormatMessage extends
        ConfigStore<
                KeyFormatMessage,
                KeyFormatMessage.Builder> implements StoreHolder {

    public static final int PARAMS_FIELD_NUMBER = 2;
    private KeyParams params_;

    public final KeyParams getParams() {
        // An unset params field reads as the default KeyParams, never null.
        return params_ == null ? KeyParams.getDefaultInstance() : params_;
    }

    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private int keySize_;

    public final int getKeySize() {
        return keySize_;
    }


    // Cases are the ordinals of the requested method.
    @Override
    public final Object dynamicMethod(
            ConfigStore.MethodToInvoke method) {
        switch (method.ordinal()) {
            case 3: {
                return new KeyFormatMessage();
            }
            case 4: {
                return new Builder();
            }
            case 2: {
                // Backing field names, listed in field-number order, that describe the message
                // layout together with the info string.
                Object[] objects = new Object[]{
                        "keySize_",
                        "params_",
                };
                String info = "";
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                ProtoParser<KeyFormatMessage> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read without a lock first and
                // read again under the class lock, so racing threads create only one parser.
                if (parser == null) {
                    synchronized (KeyFormatMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new ConfigStore.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                // Ordinal 0 always answers byte 1 and ordinal 1 returns null, so no per-instance
                // state is kept for either.
                return Byte.valueOf((byte) 1);
            }
            case 1: {
                return null;
            }
        }
        // Any ordinal outside 0 to 6 is rejected.
        throw new UnsupportedOperationException();
    }


    private static final KeyFormatMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser<KeyFormatMessage> PARSER;

    static {
        // Created before registration so that the default is never null once the class has loaded.
        DEFAULT_INSTANCE = new KeyFormatMessage();
        ConfigStore.registerDefaultInstance(
                KeyFormatMessage.class, DEFAULT_INSTANCE);
    }

    public static KeyFormatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
            ConfigStore.GeneratedBuilder<
                    KeyFormatMessage, Builder> implements StoreHolder {
        public Builder() {
            // Each builder starts from the shared default instance.
            super(KeyFormatMessage.getDefaultInstance());
        }
    }

    public static KeyFormatMessage parseFrom(
            ByteString2 data,
            ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parsing is delegated to ConfigStore, with the default instance as the template.
        return ConfigStore.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
