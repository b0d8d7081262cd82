// Stand-in for the LLRP toolkit's BitArray_HEX as bundled in the Zebra SDK: a 16-bit count, then that many bits.
package com.zebra.LTK.org.llrp.ltk.types;

public class BitArray_HEX extends LLRPArrayType {
    public BitArray_HEX(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    protected int elementBits() {
        return length();
    }

    /** Bits of one element. */
    public static int length() {
        return 1;
    }
}
