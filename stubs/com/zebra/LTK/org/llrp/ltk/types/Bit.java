// Stand-in for the LLRP toolkit's Bit as bundled in the Zebra SDK: an unsigned 1-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class Bit extends LLRPNumberType {
    public Bit() {
        signed = false;
    }

    public Bit(LLRPBitList list) {
        this();
        decodeBinary(list);
    }

    @Override
    protected int bits() {
        return length();
    }

    public static int length() {
        return 1;
    }
}
