/*
 * Connects to a reader over USB, then exchanges text lines with it. connect() sets CONNECTING and
 * starts a ConnectThread, which picks the first interface that has both bulk IN and OUT endpoints,
 * opens the device and claims that interface. It then calls startCommunication(), which starts a
 * ReadThread and sets CONNECTED. ReadThread polls the IN endpoint, decodes UTF-8, splits the text
 * on CR and/or LF, and passes the complete lines to linesReceived observers. writeLine() sends
 * bytes on the OUT endpoint. Both threads share the connection, interface and endpoint fields, and
 * each thread's cancel() releases and nulls them.
 */
package com.uk.tsl.rfid.asciiprotocol.device;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This Transport class sends and receives messages via a USB-serial connection.
 */
class UsbTransport2 extends UsbTransport {

    private static final String TAG = "UsbAscTransport";

    /**
     * Fetched in connect(); used by ConnectThread to open the device.
     */
    private UsbManager usbManager;
    /**
     * The interface, connection and endpoints are set by ConnectThread.run and cleared by either
     * thread's cancel().
     */
    private UsbInterface usbInterface;
    private UsbDeviceConnection usbConnection;
    private UsbEndpoint readEndpoint;
    private UsbEndpoint writeEndpoint;

    /**
     * Stays -1 until the ReadThread constructor copies the read endpoint's packet size; ReadThread
     * then uses it as the size of each read and as the buffer headroom.
     */
    private int maxPacketSize;
    /**
     * Also serves as the lock in ReadThread.cancel, so it must not be null once a read thread can
     * be cancelled.
     */
    private UsbDevice usbDevice = null;

    private ConnectThread connectThread = null;
    private ReadThread readThread = null;

    /**
     * Create a Transport that communicates with a device via USB-serial
     *
     * @param device the USB device
     * @param id the transport id
     * @param transportManager the owning transport manager
     * @param context the context used to acquire the USB manager
     */
    public UsbTransport2(UsbDevice device, String id, UsbTransportManager transportManager, Context context) {
        // Nothing is opened here; the device is only stored until connect() runs.
        super(id, transportManager, context);
        usbManager = null;
        usbInterface = null;
        usbConnection = null;
        readEndpoint = null;
        writeEndpoint = null;

        maxPacketSize = -1;

        usbDevice = device;
    }

    /**
     * Used to initiate a connection to the reader using the USB device.
     *
     * @return true if the connection thread was started
     */
    @Override
    public synchronized boolean connect() {

        // A call while CONNECTING, CONNECTED or in any other non-DISCONNECTED state returns false
        // and leaves the state unchanged.
        if (this.connectionStatus().value() != ConnectionState.DISCONNECTED) {
            return false;
        }

        // Set before any work so that every early failure below can revert the state to
        // DISCONNECTED.
        this.connectionStatus().setValue(ConnectionState.CONNECTING);

        try {
            // Acquire the USB manager service
            usbManager = (UsbManager) this.context.getApplicationContext().getSystemService(Context.USB_SERVICE);
        } catch (Exception e) {
            Log.e(TAG, String.format("Unable to get USB manager!!: " + e.getMessage()));
            this.connectionStatus().setValue(ConnectionState.DISCONNECTED);
            return false;
        }

        // A leftover connect thread or open connection blocks a new attempt, and the state goes
        // back to DISCONNECTED.
        if ((connectThread != null) || (usbConnection != null)) {
            Log.e(TAG, String.format("Non-null: Thread = %s usbDevice = %s", connectThread, usbDevice));
            this.connectionStatus().setValue(ConnectionState.DISCONNECTED);
            return false;
        }

        // Start the thread that opens the USB connection
        connectThread = new ConnectThread();
        // A true result only means the thread started; whether the connection succeeds is reported
        // later through connectionStatus.
        connectThread.start();
        return true;
    }

    @Override
    public void disconnect() {
        resetConnection();
    }

    @Override
    public String getDisplayName() {
        if (id() != null) {
            // Inserts a hyphen after the fourth character, e.g. "12345678" becomes "1234-5678"; an
            // id shorter than four characters makes substring throw.
            return id().substring(0, 4) + "-" + id().substring(4);
        } else {
            return "TSL USB Reader";
        }
    }

    /**
     * Send a text line via the USB connection.
     *
     * @param text the line to send
     */
    @Override
    public void writeLine(String text) {
        // Lines written while not CONNECTED are silently dropped.
        if (connectionStatus().value() != ConnectionState.CONNECTED) {
            return;
        }

        // Send the message
        try {
            if ((usbConnection == null) || (usbInterface == null) || (writeEndpoint == null)) {
                throw new Exception("Connection not established");
            }

            int remaining;
            int sent;
            int attempts;

            // Encoded with the platform default charset, while ReadThread decodes incoming data as
            // UTF-8.
            byte[] bytes = text.getBytes();
            // Bytes go out in chunks of at most one packet; e.g. 150 bytes with 64-byte packets
            // are sent as 64, 64 and 22, each with a 32 ms timeout.
            int maxReadMsgSize = writeEndpoint.getMaxPacketSize();
            remaining = bytes.length;
            sent = 0;

            // Locking the connection keeps chunks from two concurrent writers from interleaving.
            synchronized (usbConnection) {
                // The budget covers the whole line and is not reset after a successful chunk, so
                // three zero or negative transfers in total abort the send.
                attempts = 3;
                while ((remaining > 0)) {
                    int bytesToSend = Math.min(remaining, maxReadMsgSize);
                    int actuallySent = usbConnection.bulkTransfer(writeEndpoint, bytes, sent, bytesToSend, 32);
                    if (actuallySent > 0) {
                        sent += actuallySent;
                        remaining -= actuallySent;
                    } else {
                        if (--attempts <= 0) {
                            throw new Exception("Unable to Send...");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception during writeLine", e);
            // The state becomes LOST first; cancelling the read thread then ends its loop, and
            // that thread sets DISCONNECTED as it exits.
            connectionStatus().setValue(ConnectionState.LOST);
            // Close the connection
            ReadThread current = readThread;
            if (current != null) {
                current.cancel();
            }
            readThread = null;
        }
    }

    // The method that prepares the receiver for a new connection
    synchronized void resetConnection() {

        // Each thread's cancel() also closes the shared USB connection, so this fully tears down
        // whatever stage the connection had reached.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (readThread != null) {
            readThread.cancel();
            readThread = null;
        }

        connectionStatus().setValue(ConnectionState.DISCONNECTED);
    }

    /**
     * Called by ConnectThread while holding this object's lock, after the connection is open and
     * the interface claimed.
     */
    public synchronized void startCommunication() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (readThread != null) {
            readThread.cancel();
            readThread = null;
        }

        // Must come after the endpoints are set, because the ReadThread constructor reads
        // readEndpoint.
        readThread = new ReadThread();
        readThread.start();
        // CONNECTED is set only once the reader is running, and writeLine() depends on this state.
        connectionStatus().setValue(ConnectionState.CONNECTED);
    }

    /**
     * Thread to read the bytes received from the USB connection.
     */
    private class ReadThread extends Thread {
        /**
         * Each poll fills this buffer from offset 0, so data must be decoded before the next poll.
         */
        private byte[] buffer;
        private volatile boolean cancelled = false;
        /**
         * Holds the text after the last line terminator, which is prepended to the next chunk.
         */
        private String remainder = "";

        ReadThread() {
            this.setPriority(Thread.NORM_PRIORITY);

            maxPacketSize = readEndpoint.getMaxPacketSize();

            // Allocate Buffer
            buffer = new byte[4096];
            remainder = "";
        }

        /**
         * Can be called from another thread or from run() itself after a lost connection.
         */
        public synchronized void cancel() {
            Log.d(TAG, "Read thread cancel() BEGAN");
            cancelled = true;

            try {
                // The pause lets an in-progress read, with its 24 ms timeout, return before the
                // connection is closed beneath it.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The check is repeated inside the lock so that two cancels racing here cannot release
            // or close the connection twice.
            if (usbConnection != null) {
                synchronized (usbDevice) {
                    if (usbConnection != null) {
                        if (usbInterface != null) {
                            usbConnection.releaseInterface(usbInterface);
                        }

                        usbInterface = null;
                        usbConnection.close();
                        usbConnection = null;
                    }

                    Log.d(TAG, "USB connection going away");
                    readEndpoint = null;
                    writeEndpoint = null;
                }
            }
        }

        @Override
        public void run() {
            // Read timeout in milliseconds; a poll with no data returns after about this long.
            int intervalNormal = 24;

            long startTime = System.currentTimeMillis();

            while (!cancelled) {
                try {
                    int offset = 0;
                    int readCount = 0;

                    // Check for incoming data
                    if ((usbConnection != null)
                            && ((usbConnection != null) && (usbInterface != null))) {
                        int nBytesRead;
                        do {
                            // Never asks for more than the free space left in the buffer.
                            int nMsgSize = Math.min(maxPacketSize, buffer.length - offset);
                            // A zero or negative result ends this batch of reads without raising
                            // an error.
                            nBytesRead = usbConnection.bulkTransfer(readEndpoint, buffer, offset, nMsgSize, intervalNormal);
                            if (nBytesRead > 0) {
                                readCount += nBytesRead;
                                offset += nBytesRead;

                            } else if (nBytesRead == 0) {
                                Log.d(TAG, "Zero bytes read");
                            }

                        } while ((nBytesRead > 0) && (readCount < buffer.length - maxPacketSize));

                    } else {
                        // Connection no longer available
                        break;
                    }

                    // Worked example: remainder "AB" plus chunk "C\r\nDE\r\nF" gives lastLF 8 with
                    // '\r' before it, so lastCR is 7 and the terminator is 2 long. The text
                    // "ABC\r\nDE" splits into ABC and DE, and "F" becomes the new remainder.
                    if (readCount > 0) {
                        try {
                            // Convert the raw bytes to a string
                            String rawMessage = new String(buffer, 0, readCount, "UTF-8");
                            // Add the raw message to any incomplete last
                            // line we got last time
                            rawMessage = remainder.concat(rawMessage);
                            // Find where the last message in this latest
                            // lump ends
                            int lastCR = rawMessage.lastIndexOf("\r");
                            int lastLF = rawMessage.lastIndexOf("\n");
                            int terminatorLength = 0;
                            // An LF takes precedence over any later CR, so a trailing lone CR
                            // stays in the remainder and can pair with an LF at the start of the
                            // next chunk.
                            if (lastLF >= 0) {
                                if (lastLF > 0 && rawMessage.charAt(lastLF - 1) == '\r') {
                                    lastCR = lastLF - 1;
                                    terminatorLength = 2;
                                } else {
                                    lastCR = lastLF;
                                    terminatorLength = 1;
                                }
                            } else {
                                if (lastCR >= 0) {
                                    terminatorLength = 1;
                                }
                            }

                            // With no terminator at all, the whole text is kept as the remainder
                            // and no lines are reported.
                            if (terminatorLength > 0) {
                                // Split it into an arrayList of lines, dealing with <CR> and/or <LF>
                                String[] messages = rawMessage.substring(0, lastCR).split("(\\r\\n|\\r|\\n)");
                                // The bit after the last line is now the remainder
                                rawMessage = rawMessage.substring(lastCR + terminatorLength);
                                List<String> receivedLines = new ArrayList<String>();
                                for (String message : messages) {
                                    receivedLines.add(message);
                                }

                                // Fire event with the received lines
                                try {
                                    linesReceived.setChanged();
                                    linesReceived.notifyObservers(receivedLines);
                                } catch (Exception e) {
                                    // An observer's exception is caught here so the read loop
                                    // keeps running.
                                    Log.e(TAG, "Unhandled Exception:\n" + e.getMessage());
                                }
                            }

                            remainder = new String(rawMessage);

                        } catch (Exception e) {
                            // A decoding failure leaves the remainder unchanged and drops this
                            // chunk.
                            Log.e(TAG, e.toString());
                        }
                    }

                } catch (Exception e) {
                    // At least show the exception in the log
                    Log.e(TAG, e.toString());
                    // Any other failure ends the loop and leads to the clean-up below.
                    break;
                }
            }

            // Not cancelled means the connection vanished or a read failed, so this thread
            // releases the connection itself and clears the read thread field.
            if (cancelled == false) {
                Log.e(TAG, "Connection lost");
                // Close the connection
                cancel();
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
                readThread = null;
            } else {
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
            }
        }
    }

    /**
     * Connection thread
     */
    private class ConnectThread extends Thread {

        /**
         * Checked by the open-retry loop and again before handing the connection to the read
         * thread.
         */
        private volatile boolean cancelled = false;

        /**
         * Runs on the caller's thread inside the synchronized connect(); usbDevice must be
         * non-null.
         */
        public ConnectThread() {

            Log.w(TAG, "Clearing USB Device: " + usbDevice.getDeviceName());

            // Clear the current connection
            usbInterface = null;
            usbConnection = null;
        }

        private void clearConnectThread() {
            synchronized (UsbTransport2.this) {
                // Clears the field only if it still refers to this thread, so a newer connect
                // thread is never forgotten.
                if (connectThread == this) {
                    connectThread = null;
                }
            }
        }

        /**
         * Closes a connection that was opened but not yet handed to a read thread.
         */
        public synchronized void cancel() {
            Log.d(TAG, "connect thread cancel() BEGAN");
            cancelled = true;

            if (usbConnection != null) {
                if (usbInterface != null) {
                    usbConnection.releaseInterface(usbInterface);
                }
                usbInterface = null;
                usbConnection.close();
            }

            usbConnection = null;
            readEndpoint = null;
            writeEndpoint = null;
        }

        @Override
        public void run() {

            // Get the first interface and its Bulk-endpoints that has valid read and write endpoints.
            for (int nIndex = 0; nIndex < usbDevice.getInterfaceCount(); nIndex++) {
                UsbInterface usb = usbDevice.getInterface(nIndex);

                UsbEndpoint epIn = null;
                UsbEndpoint epOut = null;
                for (int nCount = 0; nCount < usb.getEndpointCount(); nCount++) {
                    UsbEndpoint endPoint = usb.getEndpoint(nCount);
                    if (endPoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        int direction = endPoint.getDirection();
                        if (direction == UsbConstants.USB_DIR_IN) {
                            epIn = endPoint;
                        } else if (direction == UsbConstants.USB_DIR_OUT) {
                            epOut = endPoint;
                        }
                    }
                }

                if (epIn != null && epOut != null) {
                    usbInterface = usb;
                    readEndpoint = epIn;
                    writeEndpoint = epOut;
                    break;
                }
            }
            if (usbInterface == null) {
                clearConnectThread();
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
                Log.e(TAG, "No suitable interfaces found when connecting transport: " + id());
                return;
            }

            int waitForConnection = 3;

            // Opening is tried up to three times, 100 ms apart; a failed claim also uses up an
            // attempt.
            while (waitForConnection > 0 && usbConnection == null && !cancelled)
            {
                try {
                    usbConnection = usbManager.openDevice(usbDevice);
                    if (usbConnection == null) {
                        Log.d(TAG, "waiting for USB connection: " + waitForConnection);
                        Thread.sleep(100);
                        --waitForConnection;
                    } else {
                        // Passing true forces the claim even if a kernel driver holds the
                        // interface. On failure the connection is closed and nulled, so the loop
                        // condition allows another try.
                        if (!usbConnection.claimInterface(usbInterface, true)) {
                            usbConnection.close();
                            usbConnection = null;
                            --waitForConnection;
                            Log.e(TAG, "Unable to claim interface for transport: " + id());
                        }
                    }

                } catch (IllegalArgumentException e) {
                    // This is treated as the device having gone away, so no further attempts are
                    // made.
                    usbConnection = null;
                    waitForConnection = 0;
                    Log.e(TAG, "USB device no longer valid: " + e.getMessage());
                } catch (Exception e) {
                    // Any other exception consumes one attempt and retries without the delay.
                    --waitForConnection;
                    e.printStackTrace();
                }

            }

            if (usbConnection == null) {
                Log.e(TAG, "Unable to open connection for transport: " + id());
                clearConnectThread();
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
                return;
            }

            // The same lock as connect() and resetConnection(), so a disconnect cannot slip
            // between the cancelled check and the handoff. If a cancel landed while the device was
            // opening, calling cancel() again closes the connection opened since.
            synchronized (UsbTransport2.this) {
                if (cancelled) {
                    cancel();
                    return;
                }
                // Cleared before startCommunication(), whose cancel of a leftover connect thread
                // would otherwise close the connection just opened.
                connectThread = null;
                startCommunication();
            }
        }
    }
}
