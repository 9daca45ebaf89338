/*
 * Holds one optional bytes value that mergeFrom reads from field 1 of a protobuf-style stream;
 * hasValue decides whether writeTo and getSerializedSize include it.
 */
package unnamed;

/**
 * Message with one optional bytes field (field number 1).
 */
public final class BoolBytesMessage extends PushProtoMessage {
    public boolean hasValue;
    public ByteString value;

    @Override
    public final PushProtoMessage mergeFrom(CodedReader reader) {
        while (true) {
            int tag = reader.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                if (tag == 10) {
                    ByteString bytes = reader.readBytes();
                    this.hasValue = true;
                    this.value = bytes;
                } else if (!reader.skipField(tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public BoolBytesMessage() {
    	this.value = ByteString.EMPTY;
    }

    @Override
    public final void writeTo(CodedWriter writer) {
        if (this.hasValue) {
            writer.writeBytes(1, this.value);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (this.hasValue) {
            size = 0 + CodedWriter.computeBytesSize(1, this.value);
        }
        return size;
    }
}
