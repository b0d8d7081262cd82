// Stand-in for the TSL ASCII SDK's ISignalStrengthReceivedDelegate: told of each signal strength (percent) the reader reports while finding a tag.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface ISignalStrengthReceivedDelegate
{
    void signalStrengthReceived(Integer signalStrength);
}
