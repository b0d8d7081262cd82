// Stand-in for the LLRP toolkit's AccessSpec parameter as bundled in the Zebra SDK: TLV type 207. A tag access specification.
// Its body is kept as received and written back unchanged.
package com.zebra.LTK.org.llrp.ltk.generated.parameters;

import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPParameter;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;

public class AccessSpec extends LLRPParameter {
    public static final SignedShort TYPENUM = new SignedShort(207);

    private LLRPBitList body = new LLRPBitList();

    public AccessSpec(LLRPBitList list) {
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
        return "AccessSpec";
    }
}
