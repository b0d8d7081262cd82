// Stand-in for the Zebra LLRP extension's ModeControlParameter: marks a custom parameter that controls
// a reader mode.
package com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces;

import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;

public interface ModeControlParameter {
    LLRPBitList encodeBinary();
}
