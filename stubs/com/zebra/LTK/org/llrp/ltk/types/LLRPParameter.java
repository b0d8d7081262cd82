// Stand-in for the LLRP toolkit's LLRPParameter as bundled in the Zebra SDK: a TLV parameter (6 reserved
// bits, 10-bit type, 16-bit length in bytes including this header, then the body).
package com.zebra.LTK.org.llrp.ltk.types;

public abstract class LLRPParameter extends LLRPType {
    public abstract LLRPBitList encodeBinarySpecific();

    protected abstract void decodeBinarySpecific(LLRPBitList body);

    public abstract SignedShort getTypeNum();

    public abstract String getName();

    @Override
    public LLRPBitList encodeBinary() {
        LLRPBitList body = encodeBinarySpecific();
        LLRPBitList list = LLRPBitList.ofValue(0, 6);
        list.append(LLRPBitList.ofValue(getTypeNum().toLong(), 10));
        list.append(LLRPBitList.ofValue((body.length() + 32 + 7) / 8, 16));
        list.append(body);
        return list;
    }

    @Override
    public void decodeBinary(LLRPBitList list) {
        int bytes = (int) list.toLong(16, 16);
        int bodyBits = Math.min(bytes * 8, list.length()) - 32;
        decodeBinarySpecific(list.subList(32, Math.max(bodyBits, 0)));
    }
}
