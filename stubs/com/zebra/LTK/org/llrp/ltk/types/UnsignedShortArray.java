// Stand-in for the LLRP toolkit's UnsignedShortArray as bundled in the Zebra SDK: a 16-bit count, then that many 16-bit numbers.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedShortArray extends LLRPArrayType {
    public UnsignedShortArray(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    protected int elementBits() {
        return length();
    }

    /** Bits of one element. */
    public static int length() {
        return 16;
    }
}
