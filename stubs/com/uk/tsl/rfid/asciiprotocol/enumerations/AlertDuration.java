// Stand-in for the TSL ASCII SDK's AlertDuration: length of the reader's alert.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class AlertDuration extends EnumerationBase
{
    public static final AlertDuration NOT_SPECIFIED = null;
    public static final AlertDuration SHORT = new AlertDuration("sho", "Short alert");

    private AlertDuration(String argument, String description)
    {
        super(argument, description);
    }
}
