// Stand-in for the LLRP toolkit's LLRPNumberType as bundled in the Zebra SDK: a whole number of a fixed
// bit width, signed or unsigned, encoded most significant bit first.
package com.zebra.LTK.org.llrp.ltk.types;

public abstract class LLRPNumberType extends LLRPType {
    protected long value;
    protected boolean signed;

    /** Bits this number occupies on the wire. */
    protected abstract int bits();

    @Override
    public LLRPBitList encodeBinary() {
        return LLRPBitList.ofValue(value, bits());
    }

    @Override
    public void decodeBinary(LLRPBitList list) {
        // A shorter list (a 7-bit TV type read into a SignedShort) is read whole.
        int n = Math.min(bits(), list.length());
        long v = list.toLong(0, n);
        if (signed && n == bits() && n < 64 && (v & (1L << (n - 1))) != 0) v -= 1L << n;
        value = v;
    }

    public Integer toInteger() {
        return (int) value;
    }

    public long toLong() {
        return value;
    }

    public short toShort() {
        return (short) value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LLRPNumberType && ((LLRPNumberType) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
