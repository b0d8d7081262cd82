// Stand-in for the LLRP toolkit's UnsignedByte as bundled in the Zebra SDK: an unsigned 8-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedByte extends LLRPNumberType {
    public UnsignedByte() {
        signed = false;
    }

    public UnsignedByte(long value) {
        this();
        this.value = value;
    }

    public UnsignedByte(LLRPBitList list) {
        this();
        decodeBinary(list);
    }

    @Override
    protected int bits() {
        return length();
    }

    public static int length() {
        return 8;
    }
}
