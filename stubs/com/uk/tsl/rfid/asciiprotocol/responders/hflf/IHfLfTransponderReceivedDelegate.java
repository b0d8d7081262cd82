// Stand-in for the TSL ASCII SDK's IHfLfTransponderReceivedDelegate: told of each HF/LF transponder a response carries.
package com.uk.tsl.rfid.asciiprotocol.responders.hflf;

public interface IHfLfTransponderReceivedDelegate
{
    void transponderReceived(HfLfTransponderData transponder, boolean moreAvailable);
}
