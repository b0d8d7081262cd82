// Stand-in for the LLRP toolkit's Custom parameter as bundled in the Zebra SDK: TLV type 1023 with a
// 32-bit vendor identifier, a 32-bit subtype and the vendor's data. The Zebra parameters extend it and
// encode their own fields after the two numbers.
package com.zebra.LTK.org.llrp.ltk.generated.parameters;

import com.zebra.LTK.org.llrp.ltk.types.BytesToEnd_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPParameter;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class Custom extends LLRPParameter {
    public static final SignedShort TYPENUM = new SignedShort(1023);

    protected UnsignedInteger vendorIdentifier;
    protected UnsignedInteger parameterSubtype;
    protected BytesToEnd_HEX data;

    public Custom() {
    }

    public Custom(LLRPBitList list) {
        decodeBinary(list);
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList list = new LLRPBitList();
        list.append(vendorIdentifier.encodeBinary());
        list.append(parameterSubtype.encodeBinary());
        if (data != null) list.append(data.encodeBinary());
        return list;
    }

    @Override
    protected void decodeBinarySpecific(LLRPBitList body) {
        int offset = 0;
        vendorIdentifier = new UnsignedInteger(body.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(body.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        data = new BytesToEnd_HEX(body.subList(offset, body.length() - offset));
    }

    @Override
    public SignedShort getTypeNum() {
        return TYPENUM;
    }

    @Override
    public String getName() {
        return "Custom";
    }

    public BytesToEnd_HEX getData() {
        return data;
    }

    public void setData(BytesToEnd_HEX data) {
        this.data = data;
    }
}
