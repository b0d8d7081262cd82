// Stand-in for the LLRP toolkit's array types as bundled in the Zebra SDK: a 16-bit element count
// followed by that many numbers of one width.
package com.zebra.LTK.org.llrp.ltk.types;

public abstract class LLRPArrayType extends LLRPType {
    protected long[] values = new long[0];

    /** Bits of one element. */
    protected abstract int elementBits();

    @Override
    public LLRPBitList encodeBinary() {
        LLRPBitList list = LLRPBitList.ofValue(values.length, 16);
        for (long v : values) list.append(LLRPBitList.ofValue(v, elementBits()));
        return list;
    }

    @Override
    public void decodeBinary(LLRPBitList list) {
        int count = (int) list.toLong(0, 16);
        values = new long[count];
        for (int i = 0; i < count; i++) values[i] = list.toLong(16 + i * elementBits(), elementBits());
    }

    public void add(long value) {
        long[] grown = java.util.Arrays.copyOf(values, values.length + 1);
        grown[values.length] = value;
        values = grown;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (long v : values) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(Long.toHexString(v));
        }
        return sb.toString();
    }
}
