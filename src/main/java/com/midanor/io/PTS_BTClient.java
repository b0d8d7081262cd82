package com.midanor.io;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

/**
 * PTS_BTClient
 *
 * Bluetooth serial (SPP / RFCOMM) client over Android's BluetoothSocket: printers and other
 * serial devices. initialize() picks the device by MAC address or, failing that, by the name of a
 * bonded device; connect() opens the socket; sendData() writes text in the chosen encoding;
 * receiveData() reads until a terminator, a length or a timeout.
 */
@SuppressLint("MissingPermission")
public class PTS_BTClient {

    /**
     * Tag used for every Log.d line of this class.
     */
    public static String STR_LOG_TAG = "PTS_BTClient";

    /** The well-known Serial Port Profile service id. */
    private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothAdapter m_pAdapter = null;
    private BluetoothDevice m_pDevice = null;
    private BluetoothSocket m_pSocket = null;
    private InputStream m_pInput = null;
    private OutputStream m_pOutput = null;

    private String m_sEncodingToUse = "";
    private String m_sUntilString = "";
    private int m_nMaxLength = 0;
    private String m_sReadResult = "";

    public BluetoothDevice getDevice() { return m_pDevice; }

    /**
     * Null is stored as "", which sendData and _toString take as the platform's default charset.
     */
    public void setEncodingToUse(String sEncoding) { m_sEncodingToUse = sEncoding == null ? "" : sEncoding; }

    public void setUntilString(String sUntil) { m_sUntilString = sUntil == null ? "" : sUntil; }

    public void setMaxLength(int nMaxLength) { m_nMaxLength = nMaxLength; }

    public String getReadResult() { return m_sReadResult; }

    public boolean getIsConnected() {
        // True only after connect() succeeded on this socket and before disconnect() cleared it.
        return m_pSocket != null && m_pSocket.isConnected();
    }

    /**
     * Finds the device: a valid MAC address (upper-cased) is taken from the adapter, anything else
     * is matched against the names, then the addresses, of the bonded devices.
     */
    public boolean initialize(String sMacOrName) {
        try {
            if (sMacOrName == null || sMacOrName.isEmpty()) {
                return false;
            }
            if (m_pAdapter == null) {
                m_pAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (m_pAdapter == null) {
                return false;
            }

            // checkBluetoothAddress accepts only upper-case hex digits, so "aa:bb:cc:dd:ee:ff" is
            // upper-cased before the check.
            String sUpper = sMacOrName.toUpperCase();
            if (BluetoothAdapter.checkBluetoothAddress(sUpper)) {
                m_pDevice = m_pAdapter.getRemoteDevice(sUpper);
                return m_pDevice != null;
            }

            Set<BluetoothDevice> aBonded = m_pAdapter.getBondedDevices();
            if (aBonded != null) {
                for (BluetoothDevice pDev : aBonded) {
                    // The name is compared case-sensitively and the address ignoring case. The
                    // first bonded device that matches wins, and a device without a name never
                    // matches by name.
                    if (sMacOrName.equals(pDev.getName()) || sMacOrName.equalsIgnoreCase(pDev.getAddress())) {
                        m_pDevice = pDev;
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure logs and returns false. m_pDevice keeps whatever an earlier call set.
            Log.d(STR_LOG_TAG, "initialize: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Opens the RFCOMM socket to the device's serial port service: a secure socket, or an
     * insecure one (no authentication) when bInsecure is set.
     */
    public boolean connect(boolean bInsecure) {
        if (m_pDevice == null) {
            return false;
        }
        // An open socket is kept rather than replaced by a second one to the same device.
        if (getIsConnected()) {
            return true;
        }
        try {
            if (m_pAdapter != null) {
                m_pAdapter.cancelDiscovery(); // discovery slows a connection down
            }
            // The SPP UUID lets the stack look up the device's RFCOMM channel itself, so no
            // channel number is needed.
            m_pSocket = bInsecure ? m_pDevice.createInsecureRfcommSocketToServiceRecord(UUID_SPP)
                    : m_pDevice.createRfcommSocketToServiceRecord(UUID_SPP);
            // Blocks until the link is up or fails, so this should not run on the UI thread.
            m_pSocket.connect();
            m_pInput = m_pSocket.getInputStream();
            m_pOutput = m_pSocket.getOutputStream();
            return true;
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "connect: " + ex.getMessage());
            // Clears the half-made socket, so getIsConnected stays false and the next connect()
            // starts over.
            disconnect();
        }
        return false;
    }

    public void disconnect() {
        try {
            if (m_pSocket != null) {
                m_pSocket.close();
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "disconnect: " + ex.getMessage());
        }
        // The fields are cleared even when close() throws, so the object can always connect again.
        m_pSocket = null;
        m_pInput = null;
        m_pOutput = null;
    }

    /** Writes the text in the encoding set by setEncodingToUse (the platform's default when none or unknown). */
    public boolean sendData(String sData) {
        // Unlike PTS_SocketClient, this never connects on its own: without connect() it returns
        // false.
        if (m_pOutput == null || sData == null) {
            return false;
        }
        try {
            byte[] aBytes;
            try {
                aBytes = m_sEncodingToUse.isEmpty() ? sData.getBytes() : sData.getBytes(m_sEncodingToUse);
            } catch (java.io.UnsupportedEncodingException e) {
                // An unknown encoding name falls back to the default charset instead of failing
                // the send.
                aBytes = sData.getBytes();
            }
            m_pOutput.write(aBytes);
            m_pOutput.flush();
            return true;
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "sendData: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Reads into getReadResult() until the text read ends with sUntil (when given), nMaxLength
     * bytes have come (when above 0), or nTimeoutMs passes with the answer incomplete. The
     * terminator is kept in the result. Returns the number of bytes read.
     */
    public int receiveData(int nMaxLength, String sUntil, int nTimeoutMs) {
        // Cleared first, so a failed or empty read never leaves the previous answer behind.
        m_sReadResult = "";
        if (m_pInput == null) {
            return 0;
        }
        String sStop = sUntil == null ? "" : sUntil;
        ByteArrayOutputStream pRead = new ByteArrayOutputStream();
        // A negative timeout counts as 0: only the bytes already waiting are read.
        long nEnd = System.currentTimeMillis() + Math.max(nTimeoutMs, 0);
        try {
            while (true) {
                // available() is polled so that read() never blocks past the timeout. With nothing
                // waiting it sleeps 10 ms between checks.
                if (m_pInput.available() > 0) {
                    int nByte = m_pInput.read();
                    // -1 means the stream ended.
                    if (nByte < 0) {
                        break;
                    }
                    pRead.write(nByte);
                    if (nMaxLength > 0 && pRead.size() >= nMaxLength) {
                        break;
                    }
                    // The whole buffer is decoded after each byte, so a terminator is matched in
                    // the result's encoding, e.g. "\r\n" stops the read once both bytes have come.
                    if (!sStop.isEmpty() && _toString(pRead).endsWith(sStop)) {
                        break;
                    }
                    continue;
                }
                // The clock is checked only when no byte is waiting, so a steady stream keeps
                // reading past nTimeoutMs until a stop condition is met.
                if (System.currentTimeMillis() >= nEnd) {
                    break;
                }
                Thread.sleep(10);
            }
        } catch (Exception ex) {
            // An interrupt or I/O error ends the read; the bytes read so far are still returned.
            Log.d(STR_LOG_TAG, "receiveData: " + ex.getMessage());
        }
        m_sReadResult = _toString(pRead);
        // A count of bytes, which differs from the result's length in characters with multibyte
        // encodings.
        return pRead.size();
    }

    private String _toString(ByteArrayOutputStream pBytes) {
        try {
            return m_sEncodingToUse.isEmpty() ? pBytes.toString() : pBytes.toString(m_sEncodingToUse);
        } catch (java.io.UnsupportedEncodingException e) {
            return pBytes.toString();
        }
    }
}
