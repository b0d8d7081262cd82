// Stand-in for the TSL ASCII SDK's ISwitchStateReceivedDelegate: told of each trigger switch state the reader reports.
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState;

public interface ISwitchStateReceivedDelegate
{
    void switchStateReceived(SwitchState state);
}
