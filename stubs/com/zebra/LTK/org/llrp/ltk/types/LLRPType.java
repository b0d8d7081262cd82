// Stand-in for the LLRP toolkit's LLRPType as bundled in the Zebra SDK: a value that encodes to and
// decodes from LLRP bits.
package com.zebra.LTK.org.llrp.ltk.types;

public abstract class LLRPType {
    public abstract LLRPBitList encodeBinary();

    public abstract void decodeBinary(LLRPBitList list);
}
