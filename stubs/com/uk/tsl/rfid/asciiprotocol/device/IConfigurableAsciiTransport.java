// Stand-in for the TSL ASCII SDK's IConfigurableAsciiTransport: a serial transport whose baud rate can be set.
package com.uk.tsl.rfid.asciiprotocol.device;

public interface IConfigurableAsciiTransport extends IAsciiTransport
{
    boolean setBaudRate(int rate);
}
