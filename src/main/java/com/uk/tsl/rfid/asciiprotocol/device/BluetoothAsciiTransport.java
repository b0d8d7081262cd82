/*
 * Connects to a Bluetooth device over an RFCOMM socket and turns its incoming characters into text
 * lines for observers. connect() starts a ConnectThread that opens the socket, retrying through
 * reflection on channel 1 if the first attempt fails. If the status is still CONNECTING when the
 * attempt ends, it calls onConnected(), which starts a ConnectedThread. That thread reads
 * characters, splits them at newlines and publishes each line through linesReceivedEvent(), while
 * writeLine() sends bytes through the same thread. The status moves from DISCONNECTED to
 * CONNECTING to CONNECTED, then back to DISCONNECTED, sometimes through LOST, on disconnect or I/O
 * failure; both thread references are changed under this object's monitor.
 */
package com.uk.tsl.rfid.asciiprotocol.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.uk.tsl.utils.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implementation of Transport for Bluetooth ASCII RFID devices
 */
class BluetoothAsciiTransport implements IAsciiTransportEngineering {

    /**
     * Only the insecure UUID is used in practice, because connect() always builds its
     * ConnectThread with secure set to false.
     */
    private static final UUID secureUuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private static final UUID insecureUuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    /**
     * The bare newline sent as a keep-alive by kickIfIdle, encoded with the platform default
     * charset.
     */
    private static final byte[] newlineBytes = "\n".getBytes();

    // Member fields
    private long lastWriteTime;
    /**
     * The single status instance returned by connectionStatus(). Callers, the connect thread and
     * the reader thread all update it, and its value is what gates connect(), writeLine() and the
     * hand-over in ConnectThread.run.
     */
    private ConnectionStatus connectionState = new ConnectionStatus();
    private Observable linesReceivedObservable = new Observable();
    /**
     * Non-null while a connection attempt runs. connect() refuses to start a second attempt while
     * it is set, and ConnectThread.run clears it when the attempt ends.
     */
    private ConnectThread connectThread = null;
    /**
     * Holds the live connection after onConnected. It is set to null by disconnect and by read or
     * write failures.
     */
    private ConnectedThread connectedThread = null;
    private Context context = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothDevice bluetoothDevice = null;
    /**
     * When true, the reader thread sends a bare newline after each received line if nothing has
     * been written for more than 4500 ms.
     */
    private boolean kickBtEnabled = true;
    /**
     * After this character, the next character is appended literally, even a newline. A value of
     * zero turns escaping off.
     */
    private char escapeChar = 0x1B;


    /**
     * The status starts at DISCONNECTED so that the first connect() passes its guard. No Bluetooth
     * I/O happens here.
     */
    public BluetoothAsciiTransport(BluetoothAdapter adapter, BluetoothDevice device, Context context) {

        connectionStatus().setValue(ConnectionState.DISCONNECTED);
        bluetoothAdapter = adapter;
        bluetoothDevice = device;

        this.context = context;
    }

    /**
     * Starts a connection thread to connect to this device
     */
    public synchronized boolean connect() {

        // Returns false instead of restarting when already connecting or connected, so callers
        // must disconnect first.
        if (connectionStatus().value() != ConnectionState.DISCONNECTED) {
            return false;
        }
        if (connectThread != null) {
            Log.e("BtAsciiTransport", String.format("Non-null: Thread = %s ", connectThread));
            return false;
        }
        // The status is set before the thread starts because ConnectThread.run hands the socket to
        // onConnected only if the status still reads CONNECTING. A disconnect() in between resets
        // the status, and the thread then closes its socket instead.
        connectionStatus().setValue(ConnectionState.CONNECTING);

        // Start the thread to connect with the given device
        connectThread = new ConnectThread(bluetoothDevice, false);
        connectThread.start();
        return true;
    }

    public ConnectionStatus connectionStatus() {
        return connectionState;
    }

    public void disconnect() {
        closeThreads();
    }

    public String getDisplayInfoLine() {
        // id() yields the device address, or an empty string when there is no device, so the line
        // is then just the prefix.
        return "MAC: " + id();
    }

    public String getDisplayName() {
        return bluetoothDevice != null ? bluetoothDevice.getName() : "Unknown BT Device";
    }

    public String id() {
        return bluetoothDevice != null ? bluetoothDevice.getAddress() : "";
    }

    @Override
    public boolean isKickBTEnabled() {
        return kickBtEnabled;
    }

    public Observable linesReceivedEvent() {
        return linesReceivedObservable;
    }

    @Override
    public void setKickBTEnabled(boolean enabled) {
        kickBtEnabled = enabled;

    }

    public TransportType type() {
        return TransportType.BLUETOOTH;
    }

    public void writeLine(String line) {
        // Writes made while the status is not CONNECTED are dropped without any error.
        if (connectionStatus().value() != ConnectionState.CONNECTED) {
            return;
        }
        try {
            // Create temporary object
            ConnectedThread tempr;
            // Synchronize a copy of the ConnectedThread
            synchronized (this) {
                // Only the copy is taken under the lock, so the possibly blocking write does not
                // hold the transport monitor that onConnected and closeThreads also need.
                tempr = connectedThread;
            }
            // Perform the write unsynchronized
            tempr.write(line.getBytes());
        } catch (Exception exception) {
            Log.e("BtAsciiTransport", "Exception during writeLine", exception);
            // Marks the connection LOST before tearing it down, then leaves it DISCONNECTED so
            // that a later connect() is accepted.
            connectionStatus().setValue(ConnectionState.LOST);
            // connectedThread can already be null here, for example after a failed write has
            // cleared it or when the earlier copy was null, so it is checked before use.
            ConnectedThread current = connectedThread;
            if (current != null) {
                current.cancel();
            }
            connectedThread = null;
            connectionStatus().setValue(ConnectionState.DISCONNECTED);
        }
    }

    /**
     * Cancels a pending attempt and any live connection, then forces DISCONNECTED. A ConnectThread
     * still inside connect() then no longer sees CONNECTING, so it closes its socket instead of
     * calling onConnected.
     */
    synchronized void closeThreads() {

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectionStatus().setValue(ConnectionState.DISCONNECTED);
    }

    /**
     * Runs on the ConnectThread. Any earlier threads are cancelled first so that only one
     * ConnectedThread reads a socket. The status becomes CONNECTED only after the reader thread
     * has started.
     */
    public synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device, final String socketType) {

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        // Cancel any thread currently running a connection
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        connectedThread = new ConnectedThread(socket, socketType);
        connectedThread.start();

        connectionStatus().setValue(ConnectionState.CONNECTED);
    }

    /**
     * Makes one blocking connection attempt off the caller's thread and ends by handing over or
     * closing the socket.
     */
    private class ConnectThread extends Thread {

        private final BluetoothDevice device;
        private BluetoothSocket socket;
        private String socketType;

        public ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;

            // The label is used only in the thread name and log messages; false gives "Insecure".
            socketType = secure ? "Secure" : "Insecure";

            // Get a BluetoothSocket for a connection with the given BluetoothDevice
            BluetoothSocket tmp = null;
            // If socket creation fails, the socket stays null, and run() then sets LOST without
            // attempting to connect.
            try {
                tmp = secure ?
                        device.createRfcommSocketToServiceRecord(secureUuid) :
                        device.createInsecureRfcommSocketToServiceRecord(insecureUuid);

            } catch (Exception e) {
                Log.e("BtAsciiTransport", "Socket Type: " + socketType + " create() failed", e);
            }

            socket = tmp;
        }

        /**
         * Closing the socket makes a blocked socket.connect() throw, which ends the attempt. If
         * the socket is null, the exception is caught and logged.
         */
        public void cancel() {
            synchronized (this) {
                try {
                    socket.close();
                } catch (Exception e2) {
                    Log.e("BtAsciiTransport", "close() of connect " + socketType + " socket failed", e2);
                }
            }
        }

        public void run() {
            setName("ConnectThread" + socketType);

            // Cancel discovery before connecting
            bluetoothAdapter.cancelDiscovery();

            // Make a connection to the BluetoothSocket
            if (socket == null) {
                // With no socket, the thread returns at once and leaves the status at LOST.
                connectionStatus().setValue(ConnectionState.LOST);
                return;
            }

            try {
                // This is a blocking call and will only return on a successful connection or an exception
                socket.connect();
            } catch (IOException e) {
                Log.e("BtAsciiTransport", e.toString());
                try {
                    // Fall back to the hidden createRfcommSocket method on channel 1
                    Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                    socket = (BluetoothSocket) m.invoke(device, Integer.valueOf(1));
                    socket.connect();
                } catch (Exception e2) {
                    // Close the socket
                    try {
                        synchronized (this) {
                            socket.close();
                        }
                    } catch (IOException e3) {
                        Log.e("BtAsciiTransport", "unable to close() " +
                                socketType +
                                " socket during connection failure", e3);
                    }
                    // DISCONNECTED makes the CONNECTING check below fail, so the failed socket is
                    // never passed to onConnected.
                    connectionStatus().setValue(ConnectionState.DISCONNECTED);
                }
            }

            // Reset the ConnectThread because we're done
            synchronized (BluetoothAsciiTransport.this) {
                // Cleared under the outer transport lock, the same lock that connect() and
                // closeThreads() use to read and replace this field.
                connectThread = null;
            }

            // Connected
            if (connectionStatus().value() == ConnectionState.CONNECTING) {
                // Reached only when neither a failure nor closeThreads() has changed the status
                // during the attempt.
                onConnected(socket, device, socketType);
            } else {
                // The attempt failed or was cancelled, so the socket is closed here. After a
                // failure it was already closed, and a second close error may be logged.
                try {
                    synchronized (this) {
                        socket.close();
                    }
                } catch (Exception e4) {
                    Log.e("BtAsciiTransport", "close() of unused " + socketType + " socket failed", e4);
                }
            }
        }
    }

    /**
     * This thread runs during a connection with a remote device.
     * It handles all incoming and outgoing transmissions.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;
        /**
         * Set by cancel() from another thread and volatile so the read loop sees it. It separates
         * a requested close from a dropped link, so only a dropped link changes the status from
         * this thread.
         */
        private volatile boolean cancelled = false;

        /**
         * If getting the streams fails, the error is logged and both stream fields stay null.
         */
        public ConnectedThread(BluetoothSocket socket, String socketType) {

            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the BluetoothSocket input and output streams
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BtAsciiTransport", "temp sockets not created", e);
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        /**
         * Uses the transport-wide lastWriteTime, which every successful write updates. Example:
         * with the last write at 10000 ms and a line arriving at 15000 ms, 5000 exceeds 4500, so a
         * newline is sent and lastWriteTime becomes 15000.
         */
        private void kickIfIdle() {
            final long maxIdle = 4500;
            if (System.currentTimeMillis() - lastWriteTime > maxIdle) {
                // Idle
                write(newlineBytes);
            }
        }

        /**
         * Write to the connected OutStream.
         *
         * @param buffer The bytes to write
         */
        public synchronized void write(byte[] buffer) {
            // Synchronized on this thread object so writes from writeLine and kickIfIdle do not
            // interleave. An IOException is handled here and not rethrown, so writeLine's own
            // handler does not run for it.
            try {
                outputStream.write(buffer);
                lastWriteTime = System.currentTimeMillis();

            } catch (IOException e) {
                Log.e("BtAsciiTransport", "Exception during write", e);
                connectionStatus().setValue(ConnectionState.LOST);
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
                cancel();
                connectedThread = null;
            }
        }

        public void run() {
            cancelled = false;
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);

            // Keep listening to the InputStream while connected
            while (!cancelled) {
                try {
                    int thisChar;
                    // A value of -1 means there is no previous character to test. It is reset
                    // after an escape and after each line. Example: 'A', escapeChar, '\n', 'B',
                    // '\n' yields one line holding 'A', escapeChar, a newline and 'B', because the
                    // escape character is kept and the escaped newline does not end the line.
                    int lastChar = -1;
                    StringBuilder lineReceived = new StringBuilder();
                    List<String> lines = new ArrayList<String>();
                    while ((thisChar = br.read()) != -1) {

                        if (escapeChar > 0x00 && lastChar == escapeChar) {
                            // Add next character escaped
                            lineReceived.append((char) thisChar);
                            lastChar = -1;
                        } else if (thisChar == '\n') {

                            // Drops a trailing '\r' so that "OK\r\n" gives "OK". An escaped '\r'
                            // is kept, because lastChar is -1 after an escape.
                            String newLine = lastChar == '\r' ?
                                    lineReceived.substring(0, lineReceived.length() - 1) :
                                    lineReceived.substring(0, lineReceived.length());

                            // The list holds exactly one line per notification and is cleared
                            // right after, so observers that keep it must copy it.
                            lines.add(newLine);
                            try {
                                linesReceivedObservable.setChanged();
                                linesReceivedObservable.notifyObservers(lines);
                            } catch (Exception e) {
                                // Observer exceptions are logged and swallowed, so a failing
                                // observer does not end the read loop.
                                Log.e("BtAsciiTransport", "Unhandled Exception:\n" + e.getMessage());
                            }

                            lines.clear();
                            lineReceived = new StringBuilder();
                            lastChar = -1;

                            if (isKickBTEnabled()) {
                                kickIfIdle();
                            }

                        } else {
                            lineReceived.append((char) thisChar);
                            lastChar = thisChar;
                        }
                    }
                    // read() returning -1 means the stream ended. Unless cancel() caused it, the
                    // connection is treated as dropped and this thread clears itself from the
                    // transport.
                    if (!cancelled) {
                        Log.d("BtAsciiTransport", "Connection appears to be lost");
                        connectionStatus().setValue(ConnectionState.DISCONNECTED);
                        cancel();
                        connectedThread = null;
                    }
                } catch (Exception e) {
                    // Any exception ends the loop, including the one raised when cancel() closes
                    // the socket. The status is changed only if the close was not requested.
                    if (!cancelled) {
                        Log.d("BtAsciiTransport", "Lost", e);
                        connectionStatus().setValue(ConnectionState.LOST);
                        Log.d("BtAsciiTransport", "Disconnected", e);
                        connectionStatus().setValue(ConnectionState.DISCONNECTED);
                    }
                    break;
                }
            }
            try {
                isr.close();
                br.close();
            } catch (IOException e) {
                // Ignore
            }
        }

        /**
         * The flag is set before the socket is closed, so the exception this causes in the read
         * loop is not reported as a lost connection.
         */
        public void cancel() {
            synchronized (this) {
                try {
                    cancelled = true;
                    socket.close();
                } catch (Exception e2) {
                    Log.e("BtAsciiTransport", "close() of connect socket failed", e2);
                }
            }
        }
    }
}
