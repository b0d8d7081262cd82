// Stand-in for the LLRP toolkit's SignedShort as bundled in the Zebra SDK: a signed 16-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class SignedShort extends LLRPNumberType {
    public SignedShort() {
        signed = true;
    }

    public SignedShort(long value) {
        this();
        this.value = value;
    }

    public SignedShort(LLRPBitList list) {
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
