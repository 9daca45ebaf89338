// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: the base of the
// first commit's LvBlock and TlvBlock, written from them and ByteStreamReader/Writer.
package com.hihonor.serialization.bytes.stream.block;

import java.nio.ByteBuffer;

/** A block read from (or built for) a byte stream; subclasses read their bytes in the constructor. */
public abstract class ByteBlock {

    public ByteBlock(ByteBuffer buffer) {
    }

    public abstract byte[] toByteArray();
}
