// Stand-in for the LLRP toolkit's UnsignedShort as bundled in the Zebra SDK: an unsigned 16-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedShort extends LLRPNumberType {
    public UnsignedShort() {
        signed = false;
    }

    public UnsignedShort(long value) {
        this();
        this.value = value;
    }

    public UnsignedShort(LLRPBitList list) {
        this();
        decodeBinary(list);
    }

    @Override
    protected int bits() {
        return length();
    }

    public static int length() {
        return 16;
    }
}
