// Stand-in for the TSL ASCII SDK's IFileLineReceivedDelegate: told of each line of a file the reader returns (null line = end of file).
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface IFileLineReceivedDelegate
{
    void fileLineReceived(String line, boolean success);
}
