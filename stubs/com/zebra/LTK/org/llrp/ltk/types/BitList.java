// Stand-in for the LLRP toolkit's BitList as bundled in the Zebra SDK: a fixed number of bits (flags
// or reserved space) with no count in front.
package com.zebra.LTK.org.llrp.ltk.types;

public class BitList extends LLRPType {
    private LLRPBitList bits = new LLRPBitList();

    public BitList(int count) {
        for (int i = 0; i < count; i++) bits.add(false);
    }

    @Override
    public LLRPBitList encodeBinary() {
        LLRPBitList copy = new LLRPBitList();
        copy.append(bits);
        return copy;
    }

    @Override
    public void decodeBinary(LLRPBitList list) {
        bits = new LLRPBitList();
        bits.append(list);
    }

    public int length() {
        return bits.length();
    }
}
