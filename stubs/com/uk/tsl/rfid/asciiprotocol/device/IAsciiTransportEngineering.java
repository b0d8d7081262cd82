// Stand-in for the TSL ASCII SDK's IAsciiTransportEngineering: a transport whose idle keep-alive ("kick") can be switched.
package com.uk.tsl.rfid.asciiprotocol.device;

public interface IAsciiTransportEngineering extends IAsciiTransport
{
    boolean isKickBTEnabled();

    void setKickBTEnabled(boolean enabled);
}
