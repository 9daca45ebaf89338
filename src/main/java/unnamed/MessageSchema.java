package unnamed;

import java.io.IOException;

/** Provides basic operations for a message type. */
public interface MessageSchema<T> {
  void mergeFrom(T message, Reader reader, ExtensionRegistryLite extensionRegistry) throws IOException;

  void makeImmutable(T message);

  // Basic operations supported by all messages.
  T newInstance();

  /**
   * equals and hashCode must agree: messages equal here must produce equal hash codes.
   */
  boolean equals(T message1, T message2);

  int hashCode(T message);

  boolean isInitialized(T message);

  void mergeFrom(T message, T other);

  /**
   * Takes Object rather than T, so callers need no typed message.
   */
  void writeTo(Object message, Writer writer) throws IOException;

  void mergeFrom(T message, byte[] data, int position, int limit, ByteDecoders.ByteTarget target) throws IOException;

  int getSerializedSize(T message);
}
