// Stand-in for the TSL ASCII SDK's ISignalStrengthCountDelegate: told how many signal-strength reports a response carried.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface ISignalStrengthCountDelegate
{
    void signalStrengthCount(Integer count);
}
