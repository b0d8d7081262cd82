// Stand-in for the TSL ASCII SDK's ConnectionState: the states of a reader transport.
package com.uk.tsl.rfid.asciiprotocol.device;

public enum ConnectionState
{
    DISCONNECTED, CONNECTING, CONNECTED, LOST
}
