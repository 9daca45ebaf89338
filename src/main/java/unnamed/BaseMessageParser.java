/*
 * Abstract parser base that calls ExtensionLoader.ensureInitialized once, when the class is
 * initialized.
 */
package unnamed;

public abstract class BaseMessageParser<MessageType extends ParsableMessage>
implements ProtoParser<MessageType> {
    static {
        ExtensionLoader.ensureInitialized();
    }
}
