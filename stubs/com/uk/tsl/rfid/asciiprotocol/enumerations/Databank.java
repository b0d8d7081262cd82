// Stand-in for the TSL ASCII SDK's Databank: memory bank of a transponder.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class Databank extends EnumerationBase
{
    public static final Databank NOT_SPECIFIED = null;
    public static final Databank RESERVED = new Databank("res", "Reserved memory");
    public static final Databank ELECTRONIC_PRODUCT_CODE = new Databank("epc", "EPC memory");
    public static final Databank USER = new Databank("usr", "User memory");
    public static final Databank TRANSPONDER_IDENTIFIER = new Databank("tid", "TID memory");

    private Databank(String argument, String description)
    {
        super(argument, description);
    }

    public static Databank Parse(String value)
    {
        return parse(Databank.class, value);
    }
}
