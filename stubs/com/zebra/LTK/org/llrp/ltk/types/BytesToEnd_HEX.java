// Stand-in for the LLRP toolkit's BytesToEnd_HEX as bundled in the Zebra SDK: all remaining bytes of a
// parameter, with no count in front.
package com.zebra.LTK.org.llrp.ltk.types;

public class BytesToEnd_HEX extends LLRPType {
    private byte[] bytes = new byte[0];

    public BytesToEnd_HEX(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    public LLRPBitList encodeBinary() {
        return new LLRPBitList(bytes);
    }

    @Override
    public void decodeBinary(LLRPBitList list) {
        bytes = list.subList(0, list.length() - list.length() % 8).toByteArray();
    }
}
