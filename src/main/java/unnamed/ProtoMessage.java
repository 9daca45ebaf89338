package unnamed;

public final class ProtoMessage extends ConfigStore<ProtoMessage, ProtoMessage.Builder> implements StoreHolder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser<ProtoMessage> PARSER;

    static {
        ConfigStore.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE = new ProtoMessage());
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage parseFrom(ByteString2 data, ExtensionLookup extensionRegistry) throws ProtoParseException {
        return ConfigStore.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(ConfigStore.Operation method) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        } else if (ordinal == 1) {
            return null;
        } else if (ordinal == 2) {
            return new MessageInfoData(DEFAULT_INSTANCE, "\u0000\u0000", null);
        } else if (ordinal == 3) {
            return new ProtoMessage();
        } else if (ordinal == 4) {
            return new ProtoMessage.Builder();
        } else if (ordinal == 5) {
            return DEFAULT_INSTANCE;
        } else if (ordinal != 6) {
            throw new UnsupportedOperationException();
        } else {
            ProtoParser<ProtoMessage> parser = PARSER;
            if (parser == null) {
                synchronized(ProtoMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new ConfigStore.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }

            return parser;
        }
    }

    public static final class Builder extends ConfigStore.GeneratedBuilder<ProtoMessage, Builder> implements StoreHolder {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }
    }
}
