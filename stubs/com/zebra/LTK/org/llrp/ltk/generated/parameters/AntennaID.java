// Stand-in for the LLRP toolkit's AntennaID parameter as bundled in the Zebra SDK: TV type 1, a
// 16-bit antenna number (a 1 marker bit, the 7-bit type, then the number).
package com.zebra.LTK.org.llrp.ltk.generated.parameters;

import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPType;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class AntennaID extends LLRPType {
    public static final SignedShort TYPENUM = new SignedShort(1);

    private UnsignedShort antennaID;

    public AntennaID(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    public LLRPBitList encodeBinary() {
        LLRPBitList list = new LLRPBitList();
        list.add(true);
        LLRPBitList type = TYPENUM.encodeBinary();
        list.append(type.subList(type.length() - 7, 7));
        list.append(antennaID.encodeBinary());
        return list;
    }

    @Override
    public void decodeBinary(LLRPBitList list) {
        antennaID = new UnsignedShort(list.subList(8, UnsignedShort.length()));
    }

    /** Bits of the whole TV parameter. */
    public static Integer length() {
        return 8 + UnsignedShort.length();
    }
}
