// Stand-in for the TSL ASCII SDK's IResponseParameters: whether a response carries the date/time and whether the reader sounds its alert.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

public interface IResponseParameters
{
    TriState getIncludeDateTime();

    void setIncludeDateTime(TriState value);

    TriState getUseAlert();

    void setUseAlert(TriState value);
}
