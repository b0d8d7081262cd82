// Stand-in for the Zebra LLRP extension's MotoGenericParamSpec: marks a custom parameter that may stand
// in a generic get/set parameter request.
package com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces;

import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;

public interface MotoGenericParamSpec {
    LLRPBitList encodeBinary();
}
