/*
 * Protocol buffer lite message with two fields: an int version (field 1) and bytes keyValue (field
 * 2). The shared default instance is registered at class load, and builders start from it. The
 * runtime's reflective calls go through dynamicMethod, which hands back the field layout, new
 * instances, builders, the default instance and a lazily created parser. The static helpers write
 * the fields of a given instance directly.
 */
package unnamed;

public final class KeyValueSetting extends GeneratedMessageLite<KeyValueSetting, KeyValueSetting.Builder> implements StoreHolder {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static volatile Parser<KeyValueSetting> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Declared before the static block, and static initializers run in textual order, so
     * registration always receives a built instance.
     */
    private static final KeyValueSetting DEFAULT_INSTANCE = new KeyValueSetting();
    // Field names are looked up by name through the message info below.
    private ByteString keyValue_ = ByteString.EMPTY;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeyValueSetting, KeyValueSetting.Builder> implements StoreHolder {
        public Builder() {
            super(KeyValueSetting.DEFAULT_INSTANCE);
        }
    }

    static {
        registerDefaultInstance(KeyValueSetting.class, DEFAULT_INSTANCE);
    }

    public static KeyValueSetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes straight into the given instance's field rather than going through a builder.
     */
    public static void clearVersion(KeyValueSetting keyValueSetting) {
        keyValueSetting.version_ = 0;
    }

    public static void setKeyValue(KeyValueSetting keyValueSetting, ByteString.f value) {
        keyValueSetting.keyValue_ = value;
    }

    public static KeyValueSetting.Builder newBuilder() {
        return (KeyValueSetting.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyValueSetting parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KeyValueSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        // Dispatches by ordinal: 0 returns the byte 1, 1 returns null, 2 lists the field names in
        // field-number order, 3 and 4 create a fresh message or builder, 5 returns the shared
        // default, and 6 returns the parser.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyValueSetting();
            case 4:
                return new KeyValueSetting.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: reading the volatile field first avoids the lock once
                // the parser exists, and the second read inside the lock stops two threads from
                // both creating one.
                Parser<KeyValueSetting> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueSetting.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
