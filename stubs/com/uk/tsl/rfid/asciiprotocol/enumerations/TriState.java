// Stand-in for the TSL ASCII SDK's TriState: yes/no switch of a command; NOT_SPECIFIED (null) leaves the switch off the command line.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class TriState extends EnumerationBase
{
    public static final TriState NOT_SPECIFIED = null;
    public static final TriState YES = new TriState("on", "Yes");
    public static final TriState NO = new TriState("off", "No");

    private TriState(String argument, String description)
    {
        super(argument, description);
    }

    public static TriState Parse(String value)
    {
        return parse(TriState.class, value);
    }
}
