// Stand-in for the TSL ASCII SDK's TransportType: how a reader is reached.
package com.uk.tsl.rfid.asciiprotocol.device;

public enum TransportType
{
    BLUETOOTH, USB
}
