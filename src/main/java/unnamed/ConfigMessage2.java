/*
 * Holds a flat record of thirteen optional fields and reads and writes it in the protobuf wire
 * format. Each field has a has flag that mergeFrom sets when it reads the field, and writeTo and
 * getSerializedSize check that flag. Only fields marked present are written or counted. Unset
 * fields keep their defaults: zero, empty string, empty bytes or null.
 */
package unnamed;

public final class ConfigMessage2 extends PushProtoMessage {
    /**
     * If a value field is set by hand without its flag, writeTo and getSerializedSize both leave
     * it out.
     */
    public boolean hasCount;
    public boolean hasDetail;
    public boolean hasExtra;
    public boolean hasLevel;
    public boolean hasName;
    public boolean hasNote;
    public boolean hasPrimaryKey;
    public boolean hasRank;
    public boolean hasSecondaryKey;
    public boolean hasSummary;
    public boolean hasTag;
    public boolean hasTitle;
    public boolean hasUrl;
    public int count = 0;
    public String name = "";
    public String title = "";
    public String url = "";
    public int level = 0;
    public String tag = "";
    public String note = "";
    public String summary = "";
    public Detail detail = null;
    public int rank = 0;
    public ByteArrayValue primaryKey = ByteArrayValue.EMPTY;
    public ByteArrayValue secondaryKey = ByteArrayValue.EMPTY;
    public int extra = 0;

    @Override
    public final PushProtoMessage mergeFrom(CodedInput input) {
        for (; ; ) {
            // Each tag is the field number times 8 plus the wire type. So 8 is field 1 as a varint
            // (8 + 0), 18 is field 2 length-delimited (16 + 2), and 74 is field 9 length-delimited
            // (72 + 2).
            int b = input.readTag();
            switch (b) {
                // Tag 0 marks the end of input, which ends the merge and returns this.
                case 0:
                    return this;
                case 8:
                    int l = input.readInt32();
                    this.hasCount = true;
                    this.count = l;
                    break;
                case 18:
                    String d = input.readString();
                    this.hasName = true;
                    this.name = d;
                    break;
                case 26:
                    String d2 = input.readString();
                    this.hasTitle = true;
                    this.title = d2;
                    break;
                case 34:
                    String d3 = input.readString();
                    this.hasUrl = true;
                    this.url = d3;
                    break;
                case 40:
                    int l2 = input.readInt32();
                    this.hasLevel = true;
                    this.level = l2;
                    break;
                case 50:
                    String d4 = input.readString();
                    this.hasTag = true;
                    this.tag = d4;
                    break;
                case 58:
                    String d5 = input.readString();
                    this.hasNote = true;
                    this.note = d5;
                    break;
                case 66:
                    String d6 = input.readString();
                    this.hasSummary = true;
                    this.summary = d6;
                    break;
                case 74:
                    Detail parsed = new Detail();
                    input.readMessage(parsed);
                    this.hasDetail = true;
                    this.detail = parsed;
                    break;
                case 80:
                    int l3 = input.readInt32();
                    this.hasRank = true;
                    this.rank = l3;
                    break;
                case 90:
                    ByteArrayValue c = input.readBytes();
                    this.hasPrimaryKey = true;
                    this.primaryKey = c;
                    break;
                case 98:
                    ByteArrayValue c2 = input.readBytes();
                    this.hasSecondaryKey = true;
                    this.secondaryKey = c2;
                    break;
                case 104:
                    int l4 = input.readInt32();
                    this.hasExtra = true;
                    this.extra = l4;
                    break;
                default:
                    // Tags other than the thirteen fields are skipped, so extra fields do not stop
                    // parsing. If skipField returns false, the merge stops and returns what has
                    // been read so far.
                    if (input.skipField(b)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutput output) {
        if (this.hasCount) {
            // Field 1 is written as a wire-type-0 tag followed by a raw varint, which is the form
            // mergeFrom reads under tag 8.
            output.writeTag(1, 0);
            output.writeRawVarint32(this.count);
        }
        if (this.hasName) {
            output.writeString(2, this.name);
        }
        if (this.hasTitle) {
            output.writeString(3, this.title);
        }
        if (this.hasUrl) {
            output.writeString(4, this.url);
        }
        if (this.hasLevel) {
            output.writeInt32(5, this.level);
        }
        if (this.hasTag) {
            output.writeString(6, this.tag);
        }
        if (this.hasNote) {
            output.writeString(7, this.note);
        }
        if (this.hasSummary) {
            output.writeString(8, this.summary);
        }
        if (this.hasDetail) {
            output.writeMessage(9, this.detail);
        }
        if (this.hasRank) {
            output.writeInt32(10, this.rank);
        }
        if (this.hasPrimaryKey) {
            output.writeBytes(11, this.primaryKey);
        }
        if (this.hasSecondaryKey) {
            output.writeBytes(12, this.secondaryKey);
        }
        if (this.hasExtra) {
            output.writeInt32(13, this.extra);
        }
    }

    @Override
    public final int getSerializedSize() {
        int i;
        if (this.hasCount) {
            i = CodedOutput.computeTagSize(1) + CodedOutput.computeRawVarint32Size(this.count) + 0;
        } else {
            i = 0;
        }
        if (this.hasName) {
            i += CodedOutput.computeStringSize(2, this.name);
        }
        if (this.hasTitle) {
            i += CodedOutput.computeStringSize(3, this.title);
        }
        if (this.hasUrl) {
            i += CodedOutput.computeStringSize(4, this.url);
        }
        if (this.hasLevel) {
            i += CodedOutput.computeInt32Size(5, this.level);
        }
        if (this.hasTag) {
            i += CodedOutput.computeStringSize(6, this.tag);
        }
        if (this.hasNote) {
            i += CodedOutput.computeStringSize(7, this.note);
        }
        if (this.hasSummary) {
            i += CodedOutput.computeStringSize(8, this.summary);
        }
        if (this.hasDetail) {
            i += CodedOutput.computeMessageSize(9, this.detail);
        }
        if (this.hasRank) {
            i += CodedOutput.computeInt32Size(10, this.rank);
        }
        if (this.hasPrimaryKey) {
            i += CodedOutput.computeBytesSize(11, this.primaryKey);
        }
        if (this.hasSecondaryKey) {
            i += CodedOutput.computeBytesSize(12, this.secondaryKey);
        }
        // Field 13 is added in the return expression instead of a separate step; the result is the
        // same.
        return this.hasExtra ? i + CodedOutput.computeInt32Size(13, this.extra) : i;
    }
}
