// Stand-in for the LLRP toolkit's UnsignedShortArray_HEX as bundled in the Zebra SDK: a 16-bit count, then that many 16-bit words.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedShortArray_HEX extends LLRPArrayType {
    public UnsignedShortArray_HEX(LLRPBitList list) {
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
