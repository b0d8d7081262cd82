// Stand-in for the LLRP toolkit's UnsignedIntegerArray as bundled in the Zebra SDK: a 16-bit count, then that many 32-bit numbers.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedIntegerArray extends LLRPArrayType {
    public UnsignedIntegerArray(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    protected int elementBits() {
        return length();
    }

    /** Bits of one element. */
    public static int length() {
        return 32;
    }
}
