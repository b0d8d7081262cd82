// Stand-in for the TSL ASCII SDK's SwitchState: the state of the reader's trigger switch as reported by the reader.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class SwitchState extends EnumerationBase
{
    public static final SwitchState OFF = new SwitchState("off", "Released");
    public static final SwitchState SINGLE = new SwitchState("single", "Single press");

    private SwitchState(String argument, String description)
    {
        super(argument, description);
    }

    public static SwitchState Parse(String value)
    {
        return parse(SwitchState.class, value);
    }
}
