/*
 * Protocol-buffer-style message with four optional scalar fields and a repeated string field.
 * readFrom loops over tags, storing each known field and setting its presence flag. writeTo emits
 * only the flagged scalars, in field order, followed by every name. computeSerializedSize mirrors
 * writeTo to predict the byte count, so the two must change together.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProtoMessage2 extends PushProtoMessage {
    /**
     * Presence flags alone decide whether writeTo and computeSerializedSize include each scalar,
     * so a field holding its default is still written if its flag is set.
     */
    public boolean hasCount;
    public boolean hasEnabled;
    public boolean hasFlag;
    public boolean hasType;
    public int type = 0;
    public boolean flag = false;
    public int count = 0;
    public boolean enabled = false;
    public List<String> names = Collections.emptyList();

    @Override
    public final PushProtoMessage mergeFrom(CodedReader codedReader) {
        readFrom(codedReader);
        return this;
    }

    public final void readFrom(CodedReader codedReader) {
        while (true) {
            int tag = codedReader.readTag();
            // A tag of 0 ends reading.
            if (tag == 0) {
                return;
            }
            boolean condition;
            switch (tag) {
                default:
                    // unknown fields are skipped; stop when they cannot be
                    if (!codedReader.skipField(tag)) {
                        return;
                    }
                    break;
                // Each tag is the field number times 8 plus the wire type: 8, 16, 24 and 32 are
                // varint fields 1 to 4, and 42 is field 5, length-delimited (5*8+2).
                case 8:
                    int type = codedReader.readVarint();
                    this.hasType = true;
                    this.type = type;
                    break;
                case 16:
                    // Any nonzero varint reads as true.
                    condition = (codedReader.readVarint() != 0);
                    this.hasFlag = true;
                    this.flag = condition;
                    break;
                case 24:
                    int count = codedReader.readVarint();
                    this.hasCount = true;
                    this.count = count;
                    break;
                case 32:
                    condition = (codedReader.readVarint() != 0);
                    this.hasEnabled = true;
                    this.enabled = condition;
                    break;
                case 42:
                    String name = codedReader.readString();
                    // names starts as the immutable Collections.emptyList(), on which add would
                    // throw UnsupportedOperationException, so a fresh ArrayList is swapped in
                    // before the first add.
                    if (this.names.isEmpty()) {
                        this.names = new ArrayList();
                    }
                    this.names.add(name);
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedWriter codedWriter) {
        if (hasType) {
            int type = this.type;
            int fieldNumber = 1;
            codedWriter.writeTag(fieldNumber, 0);
            codedWriter.writeVarint(type);
        }
        if (hasFlag) {
            int flag = this.flag ? 1 : 0;
            int fieldNumber = 2;
            codedWriter.writeTag(fieldNumber, 0);
            // A boolean is written as one raw byte, 0 or 1, which is exactly its one-byte varint
            // form.
            codedWriter.writeRawByte(flag);
        }
        if (hasCount) {
            int count = this.count;
            int fieldNumber = 3;
            // writeInt32 writes the tag and the value in one call.
            codedWriter.writeInt32(fieldNumber, count);
        }
        if (hasEnabled) {
            int enabled = this.enabled ? 1 : 0;
            int fieldNumber = 4;
            codedWriter.writeTag(fieldNumber, 0);
            codedWriter.writeRawByte(enabled);
        }
        // Each name becomes its own field-5 entry, in list order.
        Iterator<String> iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            int fieldNumber = 5;
            codedWriter.writeString(fieldNumber, name);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = 0;
        if (hasType) {
            int type = this.type;
            int fieldNumber = 1;
            int tagSize = CodedWriter.computeTagSize(fieldNumber);
            int typeSize = CodedWriter.computeVarintSize(type);
            size += typeSize + tagSize + 0;
        }
        if (hasFlag) {
            int fieldNumber = 2;
            int size1 = CodedWriter.computeTagSize(fieldNumber);
            // A boolean costs its tag plus one value byte, matching writeRawByte.
            size += size1 + 1;
        }
        if (hasCount) {
            int count = this.count;
            int fieldNumber = 3;
            size += CodedWriter.computeInt32Size(fieldNumber, count);
        }
        if (hasEnabled) {
            int fieldNumber = 4;
            int size1 = CodedWriter.computeTagSize(fieldNumber);
            size += size1 + 1;
        }
        // length sums, for each name, its UTF-8 byte count plus the varint size of that count; the
        // name tags are added at the return.
        int length = 0;
        Iterator<String> iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            try {
                byte[] bytes = name.getBytes("UTF-8");
                int size1 = bytes.length;
                int size2 = CodedWriter.computeVarintSize(size1);
                length += size2 + size1;
            } catch (UnsupportedEncodingException e2) {
                // Java requires every platform to support UTF-8, so this branch is not expected to
                // run.
                throw new RuntimeException("UTF-8 not supported.");
            }
        }
        // The 1 per name is the single-byte tag 42. Example: only type=1 flagged and names ["ab"]:
        // size = 1 + 1 = 2, length = 1 + 2 = 3, total 1 + 2 + 3 = 6.
        return (1 * this.names.size()) + (size + length);
    }
}
