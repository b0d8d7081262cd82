// Stand-in for the TSL ASCII SDK's SelectAction: the Gen2 select action (matching / not matching transponders).
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class SelectAction extends EnumerationBase
{
    public static final SelectAction NOT_SPECIFIED = null;
    public static final SelectAction DEASSERT_SET_B_NOT_ASSERT_SET_A = new SelectAction("4", "Matching: deassert SL or set B; not matching: assert SL or set A");

    private SelectAction(String argument, String description)
    {
        super(argument, description);
    }
}
