// Stand-in for the LLRP toolkit's UnsignedByte_HEX as bundled in the Zebra SDK: an unsigned 8-bit number, shown in hex by the toolkit.
package com.zebra.LTK.org.llrp.ltk.types;

public class UnsignedByte_HEX extends LLRPNumberType {
    public UnsignedByte_HEX() {
        signed = false;
    }

    public UnsignedByte_HEX(LLRPBitList list) {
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
