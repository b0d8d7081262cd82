// Stand-in for the TSL ASCII SDK's SelectTarget: the flag a select command changes.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class SelectTarget extends EnumerationBase
{
    public static final SelectTarget NOT_SPECIFIED = null;
    public static final SelectTarget SESSION_0 = new SelectTarget("s0", "Session 0 inventoried flag");
    public static final SelectTarget SESSION_2 = new SelectTarget("s2", "Session 2 inventoried flag");

    private SelectTarget(String argument, String description)
    {
        super(argument, description);
    }
}
