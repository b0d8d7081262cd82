// Stand-in for the LLRP toolkit's LLRPStatus parameter as bundled in the Zebra SDK: TLV type 287. The status a reader reports for a message.
// Its body is kept as received and written back unchanged.
package com.zebra.LTK.org.llrp.ltk.generated.parameters;

import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPParameter;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;

public class LLRPStatus extends LLRPParameter {
    public static final SignedShort TYPENUM = new SignedShort(287);

    private LLRPBitList body = new LLRPBitList();

    public LLRPStatus(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList copy = new LLRPBitList();
        copy.append(body);
        return copy;
    }

    @Override
    protected void decodeBinarySpecific(LLRPBitList body) {
        this.body = body;
    }

    @Override
    public SignedShort getTypeNum() {
        return TYPENUM;
    }

    @Override
    public String getName() {
        return "LLRPStatus";
    }

    /** Length in bits when sent in TV form; a TLV parameter carries its own length. */
    public static Integer length() {
        return 0;
    }
}
