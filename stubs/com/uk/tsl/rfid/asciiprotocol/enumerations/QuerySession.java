// Stand-in for the TSL ASCII SDK's QuerySession: the Gen2 session of a query.
package com.uk.tsl.rfid.asciiprotocol.enumerations;

public class QuerySession extends EnumerationBase
{
    public static final QuerySession NOT_SPECIFIED = null;
    public static final QuerySession SESSION_0 = new QuerySession("s0", "Session 0");
    public static final QuerySession SESSION_1 = new QuerySession("s1", "Session 1");
    public static final QuerySession SESSION_2 = new QuerySession("s2", "Session 2");
    public static final QuerySession SESSION_3 = new QuerySession("s3", "Session 3");

    private QuerySession(String argument, String description)
    {
        super(argument, description);
    }
}
