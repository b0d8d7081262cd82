// Stand-in for the TSL ASCII SDK's IAsciiTransport: a line-based link to a reader (Bluetooth or USB); received lines arrive in batches through linesReceivedEvent.
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.Observable;

import java.util.ArrayList;

public interface IAsciiTransport
{
    boolean connect();

    void disconnect();

    void writeLine(String line);

    ConnectionStatus connectionStatus();

    Observable<ArrayList<String>> linesReceivedEvent();

    String id();

    String getDisplayName();

    String getDisplayInfoLine();

    TransportType type();
}
