// Stand-in for the LLRP toolkit's SignedByte as bundled in the Zebra SDK: a signed 8-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class SignedByte extends LLRPNumberType {
    public SignedByte() {
        signed = true;
    }

    public SignedByte(LLRPBitList list) {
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
