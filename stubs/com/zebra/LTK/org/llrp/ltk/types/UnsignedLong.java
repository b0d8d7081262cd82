// Stand-in for the LLRP toolkit's UnsignedLong as bundled in the Zebra SDK: an unsigned 64-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

/**
 * This stub keeps the value in a signed long, so a value of 2^63 or more comes back negative from
 * toLong and toString, unlike the toolkit's UnsignedLong, which holds it as a BigInteger.
 */
public class UnsignedLong extends LLRPNumberType {
    public UnsignedLong() {
        signed = false;
    }

    public UnsignedLong(LLRPBitList list) {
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
