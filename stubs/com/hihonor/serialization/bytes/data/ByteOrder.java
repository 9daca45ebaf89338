// Stand-in for the vendor TSON library (com.hihonor.serialization), not served: the classes the
// first commit's TSON files use but do not hold, written from their callers.
package com.hihonor.serialization.bytes.data;

public enum ByteOrder {
    BIG_ENDIAN,
    LITTLE_ENDIAN
}
