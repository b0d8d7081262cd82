// Stand-in for the TSL ASCII SDK's ICommandResponseLifecycleDelegate: told when a command's response begins and ends.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface ICommandResponseLifecycleDelegate
{
    void responseBegan();

    void responseEnded();
}
