// Stand-in for the TSL ASCII SDK's ConnectionStatus: a transport's connection state; observers hear each change.
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.utils.Observable;

public class ConnectionStatus extends Observable<ConnectionState>
{
    private ConnectionState value = ConnectionState.DISCONNECTED;

    public ConnectionState value()
    {
        return value;
    }

    public void setValue(ConnectionState newValue)
    {
        if (newValue == value)
            return;
        value = newValue;
        setChanged();
        notifyObservers(newValue);
    }
}
