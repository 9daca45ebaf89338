/*
 * Protobuf-style message with an optional bytes field 1 and an optional nested Detail field 2,
 * each tracked by a has-flag. mergeFrom reads tags until it reaches 0 or a field it cannot skip,
 * while getSerializedSize and writeTo emit only the fields whose flag is set.
 */
package unnamed;

public final class SubscriptionMessage
extends PushProtoMessage {
    public boolean hasPayload;
    public boolean hasNested;
    public BytePayload payload = BytePayload.EMPTY;
    public Detail nested = null;

    @Override
    public final PushProtoMessage mergeFrom(CodedReader codedReader) {
        while (true) {
            int tag = codedReader.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type: (1<<3)|2.
            if (tag == 10) {
                BytePayload bytes = codedReader.readBytes();
                this.hasPayload = true;
                this.payload = bytes;
                continue;
            }
            // Tag 18 is field 2, also length-delimited: (2<<3)|2.
            if (tag == 18) {
                Detail detail = new Detail();
                codedReader.readMessage(detail);
                this.hasNested = true;
                this.nested = detail;
                continue;
            }
            // Unknown fields are skipped; if skipField returns false, parsing stops and the fields
            // read so far are kept.
            if (!codedReader.skipField(tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (this.hasPayload) {
            size = 0 + CodedWriter.computeBytesSize(1, this.payload);
        }
        return this.hasNested ? size + CodedWriter.computeMessageSize(2, this.nested) : size;
    }

    @Override
    public final void writeTo(CodedWriter codedWriter) {
        if (this.hasPayload) {
            codedWriter.writeBytes(1, this.payload);
        }
        if (this.hasNested) {
            codedWriter.writeMessage(2, this.nested);
        }
    }
}
