/*
 * Abstract contract for a message's extension fields: checking for them, fetching read-only or
 * mutable sets, freezing, parsing, looking them up by field number and serializing, with each step
 * left to a subclass.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Helper for message extensions.
 */
public abstract class ExtensionSchema<T extends ExtensionFieldSet.Descriptor<T>> {

  public abstract boolean hasExtensions(ProtoMessage prototype);

  /**
   * Messages arrive as plain Object, so each implementation must cast them to its own message
   * type.
   */
  public abstract ExtensionFieldSet<T> getExtensions(Object message);

  public abstract ExtensionFieldSet<T> getMutableExtensions(Object message);

  public abstract void makeImmutable(Object message);

  public abstract Object parseExtension(Object input) throws IOException;

  public abstract void parseLengthPrefixedMessageSetItem(Object input) throws IOException;

  public abstract void parseMessageSetItem(Object input) throws IOException;

  public abstract ConfigStore.Extension findExtensionByNumber(ExtensionRegistry extensionRegistry,
      ProtoMessage defaultInstance, int number);

  public abstract void serializeExtension(Map.Entry extension) throws IOException;

  public abstract void serializeMessageSetItem(Map.Entry extension);
}
