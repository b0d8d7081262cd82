// Stand-in for the LLRP toolkit's LLRPBitList as bundled in the Zebra SDK: a growable list of bits,
// most significant bit first, that LLRP values encode into and decode from.
package com.zebra.LTK.org.llrp.ltk.types;

import java.util.BitSet;

public class LLRPBitList {
    private final BitSet bits = new BitSet();
    private int length;

    public LLRPBitList() {
    }

    public LLRPBitList(byte[] bytes) {
        for (byte b : bytes) {
            for (int i = 7; i >= 0; i--) add(((b >> i) & 1) == 1);
        }
    }

    public void add(boolean bit) {
        bits.set(length++, bit);
    }

    public void append(LLRPBitList other) {
        for (int i = 0; i < other.length; i++) add(other.get(i));
    }

    public boolean get(int index) {
        if (index < 0 || index >= length) throw new IllegalArgumentException("bit " + index + " outside 0.." + length);
        return bits.get(index);
    }

    public int length() {
        return length;
    }

    /** The bits from {@code from}, {@code count} of them. */
    public LLRPBitList subList(Integer from, Integer count) {
        if (from < 0 || count < 0 || from + count > length) {
            throw new IllegalArgumentException("sublist " + from + "+" + count + " outside 0.." + length);
        }
        LLRPBitList result = new LLRPBitList();
        for (int i = 0; i < count; i++) result.add(bits.get(from + i));
        return result;
    }

    /** The bits as bytes; a last partial byte is padded with zeros. */
    public byte[] toByteArray() {
        byte[] out = new byte[(length + 7) / 8];
        for (int i = 0; i < length; i++) {
            if (bits.get(i)) out[i / 8] |= (byte) (0x80 >> (i % 8));
        }
        return out;
    }

    /** The bits read as an unsigned number, first bit most significant. */
    long toLong(int from, int count) {
        long v = 0;
        for (int i = 0; i < count; i++) v = (v << 1) | (get(from + i) ? 1 : 0);
        return v;
    }

    static LLRPBitList ofValue(long value, int count) {
        LLRPBitList list = new LLRPBitList();
        for (int i = count - 1; i >= 0; i--) list.add(((value >>> i) & 1) == 1);
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(bits.get(i) ? '1' : '0');
        return sb.toString();
    }
}
