// Stand-in for the LLRP toolkit's UnsignedLong_DATETIME as bundled in the Zebra SDK: an unsigned 64-bit date-time (microseconds).
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedLong_DATETIME extends LLRPNumberType {
    public UnsignedLong_DATETIME() {
        signed = false;
    }

    public UnsignedLong_DATETIME(LLRPBitList list) {
        this();
        decodeBinary(list);
    }

    @Override
    protected int bits() {
        return length();
    }

    public static int length() {
        return 64;
    }
}
