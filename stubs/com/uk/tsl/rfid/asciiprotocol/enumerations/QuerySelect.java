// Stand-in for the TSL ASCII SDK's QuerySelect: which transponders take part in a query by their SL flag.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class QuerySelect extends EnumerationBase
{
    public static final QuerySelect NOT_SPECIFIED = null;
    public static final QuerySelect ALL = new QuerySelect("all", "All transponders");

    private QuerySelect(String argument, String description)
    {
        super(argument, description);
    }
}
