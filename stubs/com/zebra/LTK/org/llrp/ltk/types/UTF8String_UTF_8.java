// Stand-in for the LLRP toolkit's UTF8String_UTF_8 as bundled in the Zebra SDK: a 16-bit count, then that many UTF-8 bytes.
package com.zebra.LTK.org.llrp.ltk.types;

public class UTF8String_UTF_8 extends LLRPArrayType {
    public UTF8String_UTF_8(LLRPBitList list) {
        decodeBinary(list);
    }

    public UTF8String_UTF_8(String text) {
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) add(b & 0xFF);
    }

    @Override
    protected int elementBits() {
        return length();
    }

    @Override
    public String toString() {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) values[i];
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Bits of one element. */
    public static int length() {
        return 8;
    }
}
