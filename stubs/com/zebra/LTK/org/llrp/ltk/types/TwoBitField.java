// Stand-in for the LLRP toolkit's TwoBitField as bundled in the Zebra SDK: an unsigned 2-bit number.
package com.zebra.LTK.org.llrp.ltk.types;

public class TwoBitField extends LLRPNumberType {
    public TwoBitField() {
        signed = false;
    }

    public TwoBitField(LLRPBitList list) {
        this();
        decodeBinary(list);
    }

    @Override
    protected int bits() {
        return length();
    }

    public static int length() {
        return 2;
    }
}
