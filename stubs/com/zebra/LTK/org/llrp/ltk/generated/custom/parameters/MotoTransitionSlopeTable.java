// Stand-in for the Zebra LLRP extension's MotoTransitionSlopeTable custom parameter. Its fields are not known here, so it
// keeps the vendor identifier, the subtype and the remaining bytes as received (Custom) and writes them
// back unchanged.
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;

public class MotoTransitionSlopeTable extends Custom {
    public MotoTransitionSlopeTable(LLRPBitList list) {
        super(list);
    }

    @Override
    public String getName() {
        return "MotoTransitionSlopeTable";
    }
}
