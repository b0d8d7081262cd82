// Stand-in for the LLRP toolkit's UnsignedInteger as bundled in the Zebra SDK: an unsigned 32-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedInteger extends LLRPNumberType {
    public UnsignedInteger() {
        signed = false;
    }

    public UnsignedInteger(long value) {
        this();
        this.value = value;
    }

    public UnsignedInteger(LLRPBitList list) {
        this();
        decodeBinary(list);
    }

    @Override
    protected int bits() {
        return length();
    }

    public static int length() {
        return 32;
    }
}
