/*
 * Protocol-buffer style message with one boolean field and three string fields. mergeFrom decodes
 * fields from a CodedReader and sets a has flag for each field it reads. writeTo and computeSize
 * emit or measure only the flagged fields, so a value assigned without its flag is neither written
 * nor counted.
 */
package unnamed;

public final class ConfigMessage extends PushProtoMessage {

    /**
     * 是否开启
     */
    public boolean enabled;
    /**
     * 名称
     */
    public String name;
    /**
     * 值
     */
    public String value;
    /**
     * 标签
     */
    public String label;
    public boolean hasEnabled;
    public boolean hasName;
    public boolean hasValue;
    public boolean hasLabel;

    {
        this.enabled = false;
        this.name = "";
        this.value = "";
        this.label = "";
    }

    @Override
    public PushProtoMessage mergeFrom(CodedReader codedReader) {
        while (true) {
            // Tags combine field number and wire type as number<<3|type: 8 is field 1 as a varint,
            // and 18, 26 and 34 are fields 2 to 4 as length-delimited strings. A tag of 0 means
            // the input has ended.
            int tag = codedReader.readTag();
            if (tag == 0) {
                // 正常退出
                return this;
            } else if (tag == 8) {
                boolean enabledValue = codedReader.readVarint() != 0;
                this.hasEnabled = true;
                this.enabled = enabledValue;
            } else if (tag == 18) {
                String readName = codedReader.readString();
                this.hasName = true;
                this.name = readName;
            } else if (tag == 26) {
                String readValue = codedReader.readString();
                this.hasValue = true;
                this.value = readValue;
            } else if (tag == 34) {
                String readLabel = codedReader.readString();
                this.hasLabel = true;
                this.label = readLabel;
            } else {
                // Unknown tags are skipped; when skipping fails, parsing stops and keeps whatever
                // fields were already merged.
                boolean parseResult = codedReader.skipField(tag);
                if (!parseResult) {
                    // 解析失败，返回当前结果
                    return this;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedWriter codedWriter) {
        if (this.hasEnabled) {
            int enabledWriteValue = this.enabled ? 1 : 0;
            codedWriter.writeTag(1, 0);
            codedWriter.writeVarint(enabledWriteValue);
        }
        if (this.hasName) {
            codedWriter.writeString(2, this.name);
        }
        if (this.hasValue) {
            codedWriter.writeString(3, this.value);
        }
        if (this.hasLabel) {
            codedWriter.writeString(4, this.label);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        if (this.hasEnabled) {
            // A boolean varint always takes one byte, hence the tag size plus 1, which matches
            // what writeTo emits.
            size += CodedWriter.computeTagSize(1) + 1;
        }
        if (this.hasName) {
            size += CodedWriter.computeStringSize(2, this.name);
        }
        if (this.hasValue) {
            size += CodedWriter.computeStringSize(3, this.value);
        }
        if (this.hasLabel) {
            size += CodedWriter.computeStringSize(4, this.label);
        }
        return size;
    }
}
