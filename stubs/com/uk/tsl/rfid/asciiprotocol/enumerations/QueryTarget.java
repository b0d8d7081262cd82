// Stand-in for the TSL ASCII SDK's QueryTarget: the inventoried flag a query looks for.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class QueryTarget extends EnumerationBase
{
    public static final QueryTarget NOT_SPECIFIED = null;
    public static final QueryTarget TARGET_A = new QueryTarget("a", "Target A");
    public static final QueryTarget TARGET_B = new QueryTarget("b", "Target B");

    private QueryTarget(String argument, String description)
    {
        super(argument, description);
    }
}
