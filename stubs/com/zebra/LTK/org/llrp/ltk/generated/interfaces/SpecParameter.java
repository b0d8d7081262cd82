// Stand-in for the LLRP toolkit's SpecParameter as bundled in the Zebra SDK: marks a parameter that may
// stand in a spec's parameter list.
package com.zebra.LTK.org.llrp.ltk.generated.interfaces;

public interface SpecParameter {
}
