// Stand-in for the TSL ASCII SDK's SwitchAction: the action the reader's trigger switch starts.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class SwitchAction extends EnumerationBase
{
    public static final SwitchAction NOT_SPECIFIED = null;
    public static final SwitchAction OFF = new SwitchAction("off", "No action");
    public static final SwitchAction INVENTORY = new SwitchAction("inv", "Inventory");
    public static final SwitchAction READ = new SwitchAction("rd", "Read transponders");
    public static final SwitchAction FIND_TAG = new SwitchAction("ft", "Find a tag");
    public static final SwitchAction BARCODE = new SwitchAction("bar", "Barcode scan");

    private SwitchAction(String argument, String description)
    {
        super(argument, description);
    }
}
