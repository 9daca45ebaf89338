/*
 * Supplies message schema info only for ConfigStore subclasses, through the shared INSTANCE. Each
 * request takes the class's default instance and has it build its info through dispatch.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override // unnamed.MessageInfoProvider
    public final MessageSchemaInfo newMessageInfo(Class<?> cls) {
        if (!ConfigStore.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
        }
        try {
            return (MessageSchemaInfo) ConfigStore.defaultInstanceOf(cls.asSubclass(ConfigStore.class)).dispatch(ConfigStore.Operation.BUILD_MESSAGE_INFO);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
        }
    }

    @Override // unnamed.MessageInfoProvider
    public final boolean isMessageType(Class<?> cls) {
        return ConfigStore.class.isAssignableFrom(cls);
    }
}
