// Stand-in for the TSL ASCII SDK's Reader: one physical reader reached through one or more transports (Bluetooth, USB).
// connect() opens a transport, which becomes the active one (transportDidChangeEvent reports the previous one);
// the reader is connected while its active transport is. A Bluetooth link that comes up is answered by StandinTslReader. ReaderData remembers, per serial number, the ids of its
// transports and the type last connected, serialized as "<id>_<bluetooth id>_<usb id>_<last transport type>".
package com.uk.tsl.rfid.asciiprotocol.device;

import com.uk.tsl.rfid.asciiprotocol.DeviceProperties;
import com.uk.tsl.utils.Observable;

import java.util.ArrayList;

public class Reader
{
    public static class ReaderData
    {
        public int id;
        String bluetoothId;
        String usbId;
        TransportType lastTransportType;

        public ReaderData()
        {
        }

        public ReaderData(String serialized)
        {
            String[] fields = serialized.replaceAll("^<|>$", "").split(">_<", -1);
            if (fields.length != 4)
                return;
            try
            {
                id = Integer.parseInt(fields[0]);
            }
            catch (NumberFormatException e)
            {
                id = 0;
            }
            bluetoothId = text(fields[1]);
            usbId = text(fields[2]);
            lastTransportType = "BLUETOOTH".equals(fields[3]) ? TransportType.BLUETOOTH : "USB".equals(fields[3]) ? TransportType.USB : null;
        }

        private static String text(String field)
        {
            return field.isEmpty() || "null".equals(field) ? null : field;
        }

        public String serialize()
        {
            return String.format("<%d>_<%s>_<%s>_<%s>", id, bluetoothId, usbId, lastTransportType);
        }

        public void setReaderData(ReaderData other)
        {
            id = other.id;
            bluetoothId = other.bluetoothId;
            usbId = other.usbId;
            lastTransportType = other.lastTransportType;
        }

        public boolean matchesTransport(IAsciiTransport transport)
        {
            String known = transport.type() == TransportType.BLUETOOTH ? bluetoothId : usbId;
            return known != null && known.equals(transport.id());
        }

        void remember(IAsciiTransport transport)
        {
            if (transport.type() == TransportType.BLUETOOTH)
                bluetoothId = transport.id();
            else
                usbId = transport.id();
        }
    }

    private final ArrayList<IAsciiTransport> transports = new ArrayList<>();
    private final ReaderData readerData = new ReaderData();
    private final Observable<IAsciiTransport> transportDidChange = new Observable<>();
    private final Observable<Reader> devicePropertiesChanged = new Observable<>();
    private volatile IAsciiTransport activeTransport;
    private String serialNumber;
    private boolean allowMultipleTransports;
    private DeviceProperties deviceProperties;
    private volatile boolean connectAttempt;
    private volatile boolean lastConnectSuccessful;

    private final Observable.Observer<ConnectionState> statusObserver = new Observable.Observer<ConnectionState>()
    {
        @Override
        public void update(Observable<? extends ConnectionState> observable, ConnectionState state)
        {
            IAsciiTransport transport = activeTransport;
            if (transport == null || transport.connectionStatus() != observable)
                return;
            if (state == ConnectionState.CONNECTED)
            {
                if (transport.type() == TransportType.BLUETOOTH)
                    StandinTslReader.attach(transport); // the reader at the far end of the link starts answering
                readerData.lastTransportType = transport.type();
                lastConnectSuccessful = true;
                connectAttempt = false;
            }
            else if (state != ConnectionState.CONNECTING && connectAttempt)
            {
                lastConnectSuccessful = false;
                connectAttempt = false;
            }
        }
    };

    public boolean connect()
    {
        IAsciiTransport chosen = activeTransport;
        for (IAsciiTransport transport : transportList())
            if (chosen == null || (transport.type() == TransportType.USB && chosen.type() != TransportType.USB))
                chosen = transport;
        return chosen != null && connect(chosen);
    }

    public boolean connect(TransportType type)
    {
        for (IAsciiTransport transport : transportList())
            if (transport.type() == type)
                return connect(transport);
        return false;
    }

    private boolean connect(IAsciiTransport transport)
    {
        setActiveTransport(transport);
        connectAttempt = true;
        boolean started = transport.connect();
        if (!started && transport.connectionStatus().value() != ConnectionState.CONNECTED)
            connectAttempt = false;
        return started;
    }

    public void disconnect()
    {
        connectAttempt = false;
        for (IAsciiTransport transport : transportList())
            if (transport.connectionStatus().value() != ConnectionState.DISCONNECTED)
                transport.disconnect();
    }

    public boolean isConnected()
    {
        IAsciiTransport transport = activeTransport;
        return transport != null && transport.connectionStatus().value() == ConnectionState.CONNECTED;
    }

    public boolean isConnecting()
    {
        IAsciiTransport transport = activeTransport;
        return transport != null && transport.connectionStatus().value() == ConnectionState.CONNECTING;
    }

    public boolean wasLastConnectSuccessful()
    {
        return lastConnectSuccessful;
    }

    public IAsciiTransport getActiveTransport()
    {
        return activeTransport;
    }

    public TransportType getLastTransportType()
    {
        return readerData.lastTransportType;
    }

    public void addTransport(IAsciiTransport transport)
    {
        synchronized (transports)
        {
            if (transports.contains(transport))
                return;
            transports.add(transport);
        }
        transport.connectionStatus().addObserver(statusObserver);
        readerData.remember(transport);
    }

    public void removeTransport(IAsciiTransport transport)
    {
        synchronized (transports)
        {
            if (!transports.remove(transport))
                return;
        }
        transport.connectionStatus().removeObserver(statusObserver);
        if (transport == activeTransport)
            setActiveTransport(null);
    }

    public boolean hasTransports()
    {
        return !transportList().isEmpty();
    }

    public boolean hasTransportOfType(TransportType type)
    {
        for (IAsciiTransport transport : transportList())
            if (transport.type() == type)
                return true;
        return false;
    }

    public boolean hasTransport(TransportType type, String id)
    {
        for (IAsciiTransport transport : transportList())
            if (transport.type() == type && transport.id() != null && transport.id().equals(id))
                return true;
        return false;
    }

    public boolean ownsTransport(IAsciiTransport transport)
    {
        return transportList().contains(transport);
    }

    public boolean isSameReader(IAsciiTransport transport)
    {
        return readerData.matchesTransport(transport);
    }

    public boolean isSameReader(Reader other)
    {
        return other != null && serialNumber != null && serialNumber.equals(other.serialNumber);
    }

    /**
     * Joins two objects found to be the same reader: the one with a connected transport (else the second) keeps
     * every transport and the remembered data, and is returned.
     */
    public static Reader mergeReaders(Reader first, Reader second)
    {
        Reader master = first.isConnected() || !second.isConnected() && first.isConnecting() ? first : second;
        Reader other = master == first ? second : first;
        for (IAsciiTransport transport : other.transportList())
        {
            other.removeTransport(transport);
            master.addTransport(transport);
        }
        if (master.readerData.id == 0 || (other.readerData.id != 0 && other.readerData.id < master.readerData.id))
            master.readerData.id = other.readerData.id;
        if (master.readerData.lastTransportType == null)
            master.readerData.lastTransportType = other.readerData.lastTransportType;
        return master;
    }

    public boolean allowMultipleTransports()
    {
        return allowMultipleTransports;
    }

    public void setAllowMultipleTransports(boolean allow)
    {
        allowMultipleTransports = allow;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public ReaderData readerData()
    {
        return readerData;
    }

    public DeviceProperties getDeviceProperties()
    {
        return deviceProperties;
    }

    public void setDeviceProperties(DeviceProperties properties)
    {
        deviceProperties = properties;
        if (properties != null && properties.getSerialNumber() != null)
            serialNumber = properties.getSerialNumber();
        devicePropertiesChanged.notifyObservers(this);
    }

    public String getDisplayName()
    {
        if (serialNumber != null)
            return serialNumber;
        IAsciiTransport transport = activeTransport != null ? activeTransport : transportList().isEmpty() ? null : transportList().get(0);
        return transport != null ? transport.getDisplayName() : "Unknown Reader";
    }

    public String getDisplayInfoLine()
    {
        StringBuilder line = new StringBuilder();
        for (IAsciiTransport transport : transportList())
            line.append(line.length() > 0 ? ", " : "").append(transport.getDisplayInfoLine());
        return line.toString();
    }

    public Observable<IAsciiTransport> transportDidChangeEvent()
    {
        return transportDidChange;
    }

    public Observable<Reader> devicePropertiesChangedEvent()
    {
        return devicePropertiesChanged;
    }

    private void setActiveTransport(IAsciiTransport transport)
    {
        IAsciiTransport previous = activeTransport;
        if (previous == transport)
            return;
        activeTransport = transport;
        transportDidChange.notifyObservers(previous);
    }

    private ArrayList<IAsciiTransport> transportList()
    {
        synchronized (transports)
        {
            return new ArrayList<>(transports);
        }
    }
}
