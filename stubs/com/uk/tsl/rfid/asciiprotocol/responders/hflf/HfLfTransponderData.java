// Stand-in for the TSL ASCII SDK's HfLfTransponderData: what one HF/LF transponder reported.
package com.uk.tsl.rfid.asciiprotocol.responders.hflf;

import java.util.Date;

public class HfLfTransponderData
{
    private final String identifier;
    private final String tagTypeDescription;
    private final Date timestamp;
    private final String data;

    public HfLfTransponderData(String identifier, String tagTypeDescription, Date timestamp, String data)
    {
        this.identifier = identifier;
        this.tagTypeDescription = tagTypeDescription;
        this.timestamp = timestamp;
        this.data = data;
    }

}
