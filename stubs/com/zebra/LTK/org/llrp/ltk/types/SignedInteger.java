// Stand-in for the LLRP toolkit's SignedInteger as bundled in the Zebra SDK: a signed 32-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class SignedInteger extends LLRPNumberType {
    public SignedInteger() {
        signed = true;
    }

    public SignedInteger(LLRPBitList list) {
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
