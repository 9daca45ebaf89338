// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: the converter that
// the first commit's Tson calls, written from it and the element classes of the first commit.
package com.hihonor.serialization.tson.parser;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.bytes.stream.ByteStreamReader;
import com.hihonor.serialization.bytes.stream.ByteStreamWriter;
import com.hihonor.serialization.bytes.stream.block.TlvBlock;
import com.hihonor.serialization.tson.TsonContext;
import com.hihonor.serialization.tson.core.TsonBoolean;
import com.hihonor.serialization.tson.core.TsonBytes;
import com.hihonor.serialization.tson.core.TsonDouble;
import com.hihonor.serialization.tson.core.TsonElement;
import com.hihonor.serialization.tson.core.TsonFloat;
import com.hihonor.serialization.tson.core.TsonInt16;
import com.hihonor.serialization.tson.core.TsonInt32;
import com.hihonor.serialization.tson.core.TsonInt64;
import com.hihonor.serialization.tson.core.TsonInt8;
import com.hihonor.serialization.tson.core.TsonRootStruct;
import com.hihonor.serialization.tson.core.TsonString;
import com.hihonor.serialization.tson.core.TsonStruct;
import com.hihonor.serialization.tson.core.TsonUnsignedInt16;
import com.hihonor.serialization.tson.core.TsonUnsignedInt32;
import com.hihonor.serialization.tson.core.TsonUnsignedInt64;
import com.hihonor.serialization.tson.core.TsonUnsignedInt8;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the XML schema (a document element holding one or more root structs, each holding fields
 * and nested structs, element names as in {@link #newElement}) and converts JSON to the root
 * structs' TLV blocks and back.
 */
public class JsonParser {

    private final TsonContext mContext;

    public JsonParser(TsonContext context) {
        mContext = context;
    }

    public byte[] fromJsonString(String jsonString, XmlPullParser tsonSchema)
            throws JSONException, IOException, XmlPullParserException {
        JSONObject root = new JSONObject(jsonString);
        ByteStreamWriter writer = new ByteStreamWriter();
        for (TsonElement element : parseSchema(tsonSchema).values()) {
            writer.write(element.encodeAllFromJson(root, root));
        }
        return writer.toByteArray();
    }

    public String toJsonString(byte[] tlvBytes, XmlPullParser tsonSchema)
            throws JSONException, IOException, XmlPullParserException {
        Map<Integer, TsonElement> roots = parseSchema(tsonSchema);
        JSONObject root = new JSONObject();
        ByteStreamReader reader = new ByteStreamReader(tlvBytes);
        while (reader.hasRemaining()) {
            TlvBlock block = reader.readByteBlock(TlvBlock.class);
            TsonElement element = roots.get((int) block.getTag());
            if (element != null) {
                element.decodeAllToJson(root, root, block.toByteArray());
            }
        }
        return root.toString();
    }

    private Map<Integer, TsonElement> parseSchema(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        Map<Integer, TsonElement> roots = new LinkedHashMap<>();
        Deque<TsonElement> stack = new ArrayDeque<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                TsonElement element = newElement(parser, parser.getDepth() == 2);
                if (stack.isEmpty()) {
                    if (roots.put(element.requireTag(), element) != null) {
                        throw element.newTsonException("Duplicate root tag");
                    }
                } else {
                    stack.peek().addChild(element.requireTag(), element);
                }
                stack.push(element);
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() > 1) {
                stack.pop().selfCheck();
            }
        }
        return roots;
    }

    private TsonElement newElement(XmlPullParser parser, boolean isRoot) {
        String name = parser.getName();
        if (isRoot) {
            if (!"struct".equals(name)) {
                throw new SerializationException("Root element must be a struct: " + name);
            }
            return new TsonRootStruct(mContext, parser);
        }
        switch (name) {
            case "struct": return new TsonStruct(mContext, parser);
            case "boolean": return new TsonBoolean(mContext, parser);
            case "bytes": return new TsonBytes(mContext, parser);
            case "string": return new TsonString(mContext, parser);
            case "int8": return new TsonInt8(mContext, parser);
            case "int16": return new TsonInt16(mContext, parser);
            case "int32": return new TsonInt32(mContext, parser);
            case "int64": return new TsonInt64(mContext, parser);
            case "uint8": return new TsonUnsignedInt8(mContext, parser);
            case "uint16": return new TsonUnsignedInt16(mContext, parser);
            case "uint32": return new TsonUnsignedInt32(mContext, parser);
            case "uint64": return new TsonUnsignedInt64(mContext, parser);
            case "float": return new TsonFloat(mContext, parser);
            case "double": return new TsonDouble(mContext, parser);
            default:
                throw new SerializationException(
                        "Unknown element " + name + " at line " + parser.getLineNumber());
        }
    }
}
